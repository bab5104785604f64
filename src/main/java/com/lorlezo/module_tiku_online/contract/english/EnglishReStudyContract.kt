/*
 * Contract for English re-study: the view adds nothing to IBaseView, and the presenter's one call
 * clears sheet answers.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface EnglishReStudyContract {
    interface View : IBaseView {
    }

    interface Presenter : IPresenter<View> {
        fun clearSheetAnswer()
    }
}
