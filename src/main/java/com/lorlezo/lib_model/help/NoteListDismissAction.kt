/*
 * Wraps a CustomDialog as a no-argument callback that dismisses it.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog

internal class NoteListDismissAction(private val dialog: CustomDialog) : () -> Unit {
    override fun invoke() {
        dialog.doDismiss()
    }
}
