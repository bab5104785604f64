/*
 * Closes the note-list dialog it was given when the bound TextView is tapped.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

/**
 * onClick – dismisses the note-list dialog.
 */
class NoteListCancelAction(
    private val dialog: CustomDialog
) : (TextView) -> Unit {
    override fun invoke(v: TextView) {
        dialog.doDismiss()
    }
}
