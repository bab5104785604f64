/*
 * Click action for the confirm button that dismisses the dialog and then passes the selected PDF
 * type and font size to the binder's report.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.widget.RoundButton
import kotlin.jvm.internal.Ref

/**
 * 确定事件
 */
private class PdfTypeConfirmAction(
    private val pdfType: Ref.ObjectRef<String>,
    private val fontSize:  Ref.ObjectRef<String>,
    private val dialogBinder: PdfTypeDialogBinder,
    private val dialog: CustomDialog
) : (RoundButton) -> Unit {

    override fun invoke(it: RoundButton) {
        // The Ref holders are read only at click time, so the values reported are whatever was
        // written to them last.
        dialog.doDismiss()
        dialogBinder.report(pdfType.element, fontSize.element)
    }
}
