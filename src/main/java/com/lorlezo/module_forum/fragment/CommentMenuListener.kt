/*
 * Serves as the menu callback for one comment in ForumItemDetailsFragment. It opens the comment
 * menu dialog and wires each choice to a dialog or presenter call on the fragment. The pIndex and
 * cIndex values are used only to report a deletion back through deleteCommentResult.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.UserUtils

/**
 * Comment menu click listener
 */
internal class CommentMenuListener(
    private val fragment: ForumItemDetailsFragment
) : (ForumCommentBean?, ForumCommentBean, Int, Int) -> Unit {
    override fun invoke(parent: ForumCommentBean?, itemBean: ForumCommentBean, pIndex: Int, cIndex: Int) {
        // Passes the commenter's nickname and text, whether the current user is official, and
        // whether the comment's author is the current user, then the six choice callbacks in
        // order.
        fragment.mForumDialogHelper.showForumCMenuDialog(itemBean.nickname, itemBean.content,
            UserUtils.getBigIsOfficial(), itemBean.big_user_id == UserUtils.getBigUserID(),
            {
                // A null author id or nickname becomes an empty string, and the reply is added
                // with both the parent and this comment.
                fragment.mForumDialogHelper
                    .showWriteCDialog(itemBean.big_user_id ?: "", itemBean.nickname ?: "", albumSelected = {
                        fragment.imgResult = it
                        //Image selection
                        ImageShowUtils.selectPhotos(fragment.mActivity, fragment, 1, false)
                    }, addCListener = { res, img_url ->
                        fragment.mPresenter.addComment(parent, itemBean, res, img_url, true)
                    })
            },//Reply
            { fragment.mForumDialogHelper.showReportDialog(itemBean.nickname, itemBean.content) {
                fragment.mPresenter.report(itemBean, it)
            } },//Report
            {
                // Pre-fills the dialog with the comment's text, image and time, turning a null
                // image or time into an empty string.
                fragment.mForumDialogHelper.showWriteCDialog(etContent = itemBean.content, commentImg = itemBean.img_url?:"",
                    cTime = itemBean.ctime?:"", isOff = UserUtils.getBigIsOfficial(), albumSelected = { fragment.imgResult = it
                        // Image selection
                        ImageShowUtils.selectPhotos(fragment.mActivity, fragment, 1, false) }, editCListener = { res, img_url ->
                        fragment.mPresenter.updateComment(itemBean, res, img_url, -1)
                    })
            },//Edit
            { fragment.mPresenter.deleteComment(itemBean, it,false,"") { fragment.deleteCommentResult(itemBean, pIndex, cIndex)} },//Delete（Admin）
            { _, s -> fragment.mPresenter.deleteComment(itemBean, true,true,s){ fragment.deleteCommentResult(itemBean, pIndex, cIndex)} }, // Feedback（Admin）
            { fragment.mPresenter.editDiggCount(itemBean, it.toString()) }// Edit likes count（Admin）
        )
    }
}
