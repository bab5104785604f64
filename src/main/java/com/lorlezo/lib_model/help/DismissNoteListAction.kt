/*
 * Lets a dialog's dismissal be passed around as a plain function.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog

class DismissNoteListAction(private val dialog: CustomDialog) : () -> Unit {
    override fun invoke() {
        dialog.doDismiss()
    }
}
