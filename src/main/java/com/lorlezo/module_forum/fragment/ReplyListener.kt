/*
 * Handles a reply tap on a comment by opening the write-comment dialog aimed at that comment's
 * author. The reply is then submitted through the presenter along with the parent and target
 * comments.
 */
package com.lorlezo.module_forum.fragment

import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.help.ImageShowUtils

/**
 * Reply comment click listener
 */
internal class ReplyListener(
    private val fragment: ForumItemDetailsFragment
) : (ForumCommentBean?, ForumCommentBean) -> Unit {
    override fun invoke(parent: ForumCommentBean?, item: ForumCommentBean) {
        // A null author id or nickname becomes an empty string before the dialog opens.
        fragment.mForumDialogHelper.showWriteCDialog(item.big_user_id ?: "", item.nickname ?: "",
            albumSelected = { fragment.imgResult = it
                // Image selection
                ImageShowUtils.selectPhotos(fragment.mActivity, fragment, 1, false) },
            addCListener = { res, img_url ->
                fragment.mPresenter.addComment(parent, item, res, img_url, true)
            }
        )
    }
}
