/*
 * MVP contract for a comment-reply screen. The presenter loads all comments, refreshes, pages and
 * sends like, oppose and favorite actions. Results go back through the view's setters, with the
 * first comment delivered on its own, apart from the list of pinned-header entries.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity

interface CommentReplyContract {

    interface View : IBaseView {
        fun setCommentData(mData: CommentListItemBean) //添加第一条留言数据
        fun setCommentList(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) //设置留言数据
        fun setMoreCommentList(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) //加载更多留言数据
        fun loadMoreSuccess() //加载更多
        /**
         * Oppose and favorite controls can each be hidden on their own, apart from the presenter
         * actions that use them.
         */
        fun setGoneOpposLayout(isGone: Boolean) //设置是否显示反对布局
        fun setGoneCollLayout(isGone: Boolean) //设置是否显示收藏布局
        fun setVisibleBottom(visible: Boolean) //设置是否显示底部布局
        fun finishLoadMoreWithNoData() //结束加载 无更多数据
        fun refreshSuccess() //刷新成功
    }

    /**
     * Typed on this contract's View, so an implementation drives the view methods declared above.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 获取全部留言信息
         */
        fun getAllComment()

        /**
         * 刷新
         */
        fun refreshData()

        /**
         * 加载更多
         */
        fun loadMoreData()

        /**
         * 点赞
         */
        fun diggComment(comment_id: String)

        /**
         * 反对
         */
        fun opposComment(comment_id: String)

        /**
         * 收藏
         */
        fun collComment(comment_id: String, questioID: String)
    }
}
