/*
 * Pairs a View and a Presenter for clearing questions; the View has clearSuccess, which takes a
 * list, and clearFail, which takes nothing.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface CutQuestionListContract {
    interface View : IBaseView {
        fun showQuestions(list: List<QuestionBean>)
        fun clearSuccess(list: List<QuestionBean>)
        fun clearFail()
    }
    interface Presenter : IPresenter<View> {
        fun clearQuestions(list: List<QuestionBean>)
    }
}
