/*
 * Opens the error-correction dialog for one question, passing a callback that submits the entered
 * text for bean.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

class ErrorCorrectionLambda(val owner: MenuDialogLambda, val bean: CSQuestionBean) : (() -> Unit) {
    override fun invoke() {
        owner.fragment.dialogHelper.showJCDialog(ErrorCorrectionTextLambda(this))
    }
}
