/*
 * Declares an MVP pair for moving through a question list and submitting it. The Presenter takes
 * the list and the current position, and answers through View callbacks that move to a question,
 * report the submit result or show a dialog.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface MMTTwoQuestionContract {
    interface Presenter : IPresenter<View> {
        /**
         * index is the target position, kept apart from currentPosition; View.changeQuestion also
         * receives an Int index.
         */
        fun checkQuestionCanChange(list: List<QuestionBean>, currentPosition: Int, index: Int)
        fun checkNextQuestion(list: List<QuestionBean>, currentPosition: Int)
        fun checkPreviousQuestion(list: List<QuestionBean>, currentPosition: Int)
        /**
         * The outcome comes back either as commitPaperSuccess with a score String or as
         * commitPaperFailed.
         */
        fun commitSheetExamAnswer(appId: String?, appType: String?, userId: String?, sheetId: String?, sheetTypeId: String?, questionList: List<QuestionBean>)
    }

    interface View : IBaseView {
        fun changeQuestion(index: Int)
        fun nextQuestion()
        fun previousQuestion()
        fun commitPaperSuccess(score:String)
        fun commitPaperFailed()
        fun showMMTDialog(type: Int, questionIds : String)
    }
}
