/*
 * Pairs a view with no extra callbacks and a presenter that has three correction submissions, each
 * taking the typed text as content.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuErrorCorrectionContract {
    interface View : IBaseView
    interface Presenter : IPresenter<View> {
        fun addErrorCorrection(content: String)
        fun addEnErrorCorrection(content: String)
        fun addJCErrorCorrection(content: String)
    }
}
