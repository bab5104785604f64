/*
 * Same View and Presenter shape as MMTChoiceQuestionContract, for a second choice question screen.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface MMTChoiceTwoQuestionContract {
    interface View : IBaseView {
        fun showQuestionPosition(position: String)
        fun showContent(content: String)
        fun isShowVideoLayout(isShow: Boolean)
        fun showTitleImage(titleImg: String, isBig: Boolean)
        fun hideTitleImage()
        /**
         * Differs from the sibling contract by taking options and latexList as read-only Lists;
         * userAnswer and answer stay nullable.
         */
        fun showOption(userAnswer: String?, answer: String?, options: List<OptionBean>, latexList: List<String>)
    }

    interface Presenter : IPresenter<View> {
        fun refreshData(position: Int, bean: QuestionBean, type: Int)
    }
}
