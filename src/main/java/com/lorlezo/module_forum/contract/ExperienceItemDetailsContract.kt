/*
 * Pairs a view and presenter for an experience detail page with threaded comments. The presenter
 * loads the experience and pages of comments wrapped in PinnedHeaderEntity. It handles likes,
 * deletes, reports, edits, replies, collecting and sharing, and reports back through view
 * callbacks such as refreshAdapter or sendCommentSuccess.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData

interface ExperienceItemDetailsContract {
    interface View : IBaseView {
        fun showExperienceInfo(it: ExperienceInfoBean)
        /**
         * Receives a retry action that the view can run after a network failure.
         */
        fun showLoadDataNetError(listener: () -> Unit)
        fun showLoadDataNetSuccess()
        fun showData(code:String)
        fun showCommentList(list: MutableList<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean)
        fun showMoreCommentList(
            list: MutableList<PinnedHeaderEntity<ForumCommentBean>>,
            isHaveMore: Boolean
        )

        fun refreshAdapter()
        fun showCommentData()
        fun updateCommentSuccess()
        fun sendCommentSuccess(entity: PinnedHeaderEntity<ForumCommentBean>)
        fun showDataShare()
        fun showDigg(boolean: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun experienceInfo()
        fun getComment()
        fun getMoreComment()
        fun editDiggCount(bean: ForumCommentBean, count:String)
        fun diggComment(bean: ForumCommentBean)
        /**
         * Besides the gag flags and day string, this takes a result callback from the caller.
         */
        fun deleteComment(
            bean: ForumCommentBean,
            isGagDelete: Boolean,
            isGag: Boolean,
            day: String,
            result:()->Unit
        )

        fun report(bean: ForumCommentBean, reportBean: OnLineReportData?)
        fun updateComment(bean: ForumCommentBean, content: String, imgPath: String, position: Int)
        /**
         * parentBean and bean are both nullable; isReply marks whether the new comment answers
         * another one.
         */
        fun addComment(
            parentBean: ForumCommentBean?,
            bean: ForumCommentBean?,
            content: String,
            imgPath: String,
            isReply: Boolean
        )

        fun experienceCollection( )
        /**
         * isCancel chooses between undoing a like and adding one for the experience with that id.
         */
        fun diggExperience(id:String,isCancel:Boolean)
        fun experienceShare(type:String)
    }
}
