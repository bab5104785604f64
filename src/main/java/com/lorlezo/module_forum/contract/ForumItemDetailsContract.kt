/*
 * Pairs a view and presenter for a forum post detail page. getCircleDetail loads the post by id.
 * The post actions that follow (like, collect, delete) take no id, so they act on state the
 * presenter keeps from that call. Comments are paged, liked, edited and replied to as in the
 * experience detail contract, wrapped in PinnedHeaderEntity.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData

interface ForumItemDetailsContract {
    interface View : IBaseView {
        fun refreshAdapter()
        /**
         * Signals failure with no detail and no retry action, unlike the experience detail view.
         */
        fun loadFailed()
        fun showDetailData(detailBean: ForumItemDetailBean)
        fun showCommentList(list: MutableList<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean)
        fun showMoreCommentList(
            list: MutableList<PinnedHeaderEntity<ForumCommentBean>>,
            isHaveMore: Boolean
        )

        fun sendCommentSuccess(entity: PinnedHeaderEntity<ForumCommentBean>)
        fun showFollowSuccess()
        fun showDiggResult()
        fun showCollResult()
        fun updateCommentSuccess()
        fun showDataPushComment()
    }

    interface Presenter : IPresenter<View> {
        fun getCircleDetail(circle_id: String)
        fun diggCircle()
        fun collCircle()
        /**
         * Takes the same gag flags and day string as deleteComment, but no result callback.
         */
        fun deleteCircle(
            isGagDelete: Boolean,
            isGag: Boolean,
            day: String
        )

        fun getComment()
        /**
         * Takes no page or id arguments, so paging state lives in the presenter.
         */
        fun getMoreComment()
        fun editDiggCount(bean: ForumCommentBean, count: String)
        fun diggComment(bean: ForumCommentBean)
        fun deleteComment(bean: ForumCommentBean, isGagDelete: Boolean, isGag: Boolean, day:String, result:()->Unit)
        fun report(bean: ForumCommentBean, reportBean: OnLineReportData?)
        fun updateComment(bean: ForumCommentBean, content: String, imgPath: String, position: Int)
        fun addComment(
            parentBean: ForumCommentBean?,
            bean: ForumCommentBean?,
            content: String,
            imgPath: String,
            isReply: Boolean
        )
    }
}
