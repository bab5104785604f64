/*
 * Pairs a view and presenter for searching comments under a circle category. The presenter sends a
 * first page to showRefreshData and further pages to showMoreData, each with a flag for whether
 * more pages remain; tab lists go to the view with a selected position.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.comment.ForumCommentBean

interface CircleSearchCommentContract {
    interface View : IBaseView {
        fun showRefreshData(list: MutableList<ForumCommentBean>, haveMore: Boolean)
        fun showMoreData(list: MutableList<ForumCommentBean>, haveMore: Boolean)
        fun showForumTabs(bean: List<ForumChildTabBean>?,position: Int)
        fun refreshForumTabs(bean: List<ForumChildTabBean>, position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun getCircleSearchList(category_parent_id: String?, category_id: String?, keyword: String?)
        /**
         * Takes no keyword, so any keyword filter on later pages has to come from what the
         * presenter kept from getCircleSearchList.
         */
        fun loadMoreCircleSearchList(category_parent_id: String?, category_id: String?)
        fun changeTabForPop(category_parent_id: String?, category_id: String?, childTab: List<ForumChildTabBean>)
    }
}
