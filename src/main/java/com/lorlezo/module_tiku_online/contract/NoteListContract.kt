/*
 * An MVP pair for a paged and searchable note list. The Presenter loads, opens and deletes
 * NoteListBean items, and the View renders them and reports load-more, refresh and delete
 * outcomes.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean

interface NoteListContract {
    interface Presenter : IPresenter<View> {
        fun getQuestionDetail(type: String, questionId: String, position: Int, tabKey: String, item: NoteListBean)
        fun loadMore()
        fun goToQuestionDetail(position: Int, tabKey: String)
        fun onDeleteNote(item: NoteListBean)
    }
    interface View : IBaseView {
        fun showNoteData(mList: ArrayList<NoteListBean>)
        fun finishLoadMoreWithNoData()
        fun refreshAdapter(position: Int)
        fun setSearchVisibility(visible : Boolean)
        fun setRightTitle()
        /**
         * The Presenter pulls the current keywords from the View here instead of receiving them as
         * a parameter.
         */
        fun getKeyWords(): String
        fun loadMoreSuccess()
        fun refreshSuccess()
        fun deleteNoteSuccess(bean: NoteListBean)
    }
}
