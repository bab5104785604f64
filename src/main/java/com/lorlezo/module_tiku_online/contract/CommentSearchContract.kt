/*
 * Pairs a View and a Presenter for comment search; the presenter gets the query by calling
 * getKeyWords on the View instead of taking it as an argument.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

interface CommentSearchContract {
    interface View : IBaseView {
        fun getKeyWords(): String
        fun refreshSuccess()
        /**
         * haveMore reports whether further items remain after this load.
         */
        fun loadMoreSuccess(haveMore: Boolean)
        fun showSearchResult(mList: ArrayList<CommentListItemBean>)
    }

    interface Presenter : IPresenter<View> {
        fun refreshData()
        fun searchData()
        fun loadMoreData()
        fun diggComment(commentID: String)
        fun opposComment(commentID: String)
        fun collComment(commentID: String, questioID: String)
        fun goToCommentReplyActivity(commentID: String)
    }
}
