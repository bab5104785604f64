/*
 * Contract for an answer card: the presenter loads a sheet chapter's questions, clears their
 * answer records and moves to the next chapter. The view gets a title, child title and the
 * question list.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuSheetAnswerCardContract {
    interface View : IBaseView {
        fun showTitle(title: String)
        fun showChildTitle(childTitle: String)
        fun updateDataView(list: MutableList<OnlineQuestionBean>)
        fun updateView()
    }
    interface Presenter : IPresenter<View> {
        fun updateData()
        fun clearAnswerRecord(chapter_id: String, chapter_parent_id: String, isWrongClear: Boolean, list: MutableList<OnlineQuestionBean>)
        /**
         * A chapter is identified by sheet id, parent chapter id and chapter id, in that parameter
         * order.
         */
        fun getSheetQuestionList(sheet_id: String, chapter_parent_id: String, chapter_id: String)
        fun changeNextChapter()
    }
}
