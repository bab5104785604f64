/*
 * Dismisses the given note-list dialog on tap; the clicked view itself is ignored.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

/**
 * onClick – dismisses the note-list dialog.
 */
class NoteListCloseAction(
    private val dialog: CustomDialog
) : (TextView) -> Unit {
    override fun invoke(v: TextView) {
        dialog.doDismiss()
    }
}
