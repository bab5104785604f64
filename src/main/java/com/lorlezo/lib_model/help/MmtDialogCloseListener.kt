/*
 * Function object that dismisses its dialog when invoked, ignoring the layout it receives.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

class MmtDialogCloseListener(private val dialog: CustomDialog) : (XUILinearLayout) -> Unit {
    override fun invoke(p1: XUILinearLayout) {
        dialog.doDismiss()
    }
}
