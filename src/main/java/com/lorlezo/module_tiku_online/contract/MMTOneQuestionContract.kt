/*
 * Pairs a View and a Presenter for answering one question at a time: the presenter checks moves
 * against the question list and current position, and the View carries out moves, dialogs and
 * submit results.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface MMTOneQuestionContract {
    interface View : IBaseView {
        fun changeQuestion(index: Int)
        fun nextQuestion()
        fun previousQuestion()
        /**
         * The score arrives as a String; commitPaperFailed carries no detail.
         */
        fun commitPaperSuccess(score: String)
        fun commitPaperFailed()
        fun showMMTDialog(type: Int, questionIds: String)
        fun showChangeTypeMMTDialog(index: Int)
    }

    interface Presenter : IPresenter<View> {
        fun checkNextQuestion(list: List<QuestionBean>, currentPosition: Int)
        fun checkPreviousQuestion(list: List<QuestionBean>, currentPosition: Int)
        fun checkQuestionCanChange(list: List<QuestionBean>, currentPosition: Int, index: Int)
        fun commitSheetExamAnswer( appId: String?, appType: String?, userId: String?, sheetId: String?, sheetTypeId: String?, questionList: List<QuestionBean> )
    }
}
