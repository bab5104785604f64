/*
 * Contract for a cheat sheet's notes. The presenter loads the first page and further pages for a
 * sheet and app, changes the sort order and handles a deleted note. The view replaces or appends
 * notes, each time with a has-more flag, and shows a count text.
 */
package com.lorlezo.module_tiku_online.contract.cheat_sheet

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

interface CheatSheetNoteContract {
    interface View : IBaseView {
        fun showNoteList(data: MutableList<CommentListItemBean>, haveMore: Boolean)
        fun showMoreNoteList(data: MutableList<CommentListItemBean>, haveMore: Boolean)
        fun showCountDes(des: String)
    }

    interface Presenter : IPresenter<View> {
        fun changeOrder(sheetId: String, order: String, appId: String, appType: String)
        fun getSheetNoteList(sheetId: String, appId: String, appType: String)
        fun getMoreSheetNoteList(sheetId: String, appId: String, appType: String)
        fun deleteSuccess(bean: CommentListItemBean)
    }
}
