/*
 * Pairs a view and presenter for searching posts under a circle category, with the same flow as
 * the comment search: first page to showRefreshData, later pages to showMoreData, each flagged
 * with whether more remain.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean

interface CircleSearchPostContract {
    interface View : IBaseView {
        fun showRefreshData(list: MutableList<ForumItemDetailBean>, haveMore: Boolean)
        fun showMoreData(list: MutableList<ForumItemDetailBean>, haveMore: Boolean)
        fun showForumTabs(bean: List<ForumChildTabBean>?, position: Int)
        /**
         * Unlike the comment search view, the tab list here may be null on refresh as well as on
         * first show.
         */
        fun refreshForumTabs(bean: List<ForumChildTabBean>?, position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun getCircleSearchList(category_parent_id: String?, category_id: String?, keyword: String?)
        fun loadMoreCircleSearchList(category_parent_id: String?, category_id: String?)
        fun changeTabForPop(category_parent_id: String?, category_id: String?, childTab: List<ForumChildTabBean>)
    }
}
