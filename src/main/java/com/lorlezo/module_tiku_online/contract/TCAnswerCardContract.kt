/*
 * Pairs a View and a Presenter for an answer card; clearAnswerRecord takes a chapter_id and the
 * questions, and the View gets a MutableList through updateDataView.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface TCAnswerCardContract {
    interface View : IBaseView {
        fun updateDataView(allList: MutableList<QuestionBean>)
    }
    interface Presenter : IPresenter<View> {
        fun clearAnswerRecord(chapter_id: String, list: List<QuestionBean>)
        fun getSheetQuestionList()
    }
}
