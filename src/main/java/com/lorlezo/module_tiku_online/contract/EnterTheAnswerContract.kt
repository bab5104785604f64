/*
 * Pairs a View and a Presenter for entering answers, with an activation dialog the View shows or
 * hides and a chapter question list.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import android.os.Bundle
import com.lorlezo.lib_model.bean.online.EnterAnswerChapterBean

interface EnterTheAnswerContract {
    interface View : IBaseView {
        fun showNeedActivateDialog()
        fun hideNeedActivateDialog()
        fun showChildTitle(title: String)
        fun showQuestionList(list: MutableList<EnterAnswerChapterBean>)
        fun showLastNum(num: String)
    }

    interface Presenter : IPresenter<View> {
        fun getQuestionList(b: Bundle?)
        fun addAnswer(isToExp: Boolean)
        /**
         * The only presenter method here that returns a value, answering synchronously instead of
         * through a View callback.
         */
        fun getIsHaveAnswer(): Boolean
    }
}
