/*
 * Submits the typed correction text through the presenter for the question held by the
 * ErrorCorrectionLambda that created it.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

class ErrorCorrectionTextLambda(private val owner: ErrorCorrectionLambda): ((String) -> Unit) {
    override fun invoke(text: String) {
        owner.owner.fragment.mPresenter.addErrorCorrection(owner.bean,text)
    }
}
