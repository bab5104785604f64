/*
 * A View showing content and child questions, with a Presenter that has no methods beyond
 * IPresenter.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean

interface TestCenterAllQuestionContract {
    interface View : IBaseView {
        fun showContent(content: String)
        fun showChildQuestions(list: MutableList<OnlineQuestionNumberBean>)
        /**
         * Takes the QuestionAndMutableBean and its position together.
         */
        fun toTCRealQuestion(bean: QuestionAndMutableBean, position: Int)
    }
    interface Presenter : IPresenter<View> {
    }
}
