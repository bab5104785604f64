/*
 * Contract for answering English questions. saveUserAnswer records one question's right or wrong
 * result and whether it was seen, and addUserAnswer submits. The view gets success or failure,
 * each with an isToRestart flag, plus collect state, tips and next-button changes.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnQuestionBean

interface EnglishQuestionContract {
    interface View : IBaseView {
        fun refreshCollectState(questionId: String, isCollect: Boolean)
        fun showTips()
        fun checkNext()
        fun showNextBtn()
        fun addUserAnswerSuccess(isToRestart: Boolean)
        fun addUserAnswerFailed(isToRestart: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun saveUserAnswer(bean: EnQuestionBean, isRight: Boolean, isSee: Boolean)
        fun addUserAnswer(isToRestart: Boolean)
    }
}
