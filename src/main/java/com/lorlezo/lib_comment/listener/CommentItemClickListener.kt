/*
 * Declares callbacks for actions on comment list items, identified by comment or question ID
 * strings or by list position.
 */
package com.lorlezo.lib_comment.listener

import com.lorlezo.lib_model.bean.comment.TempCommentData

interface CommentItemClickListener {
    fun getQuestionInfo(questinID: String, position: Int)

    fun goToCommentReplyActivity(commentID: String)

    fun goToQuestionDetail(position: Int)

    fun onDiggClick(comment_id: String)

    fun onCollClick(comment_id: String, questinID: String)

    fun onOpposClick(comment_id: String)

    /**
     * The item is nullable, so implementations must handle a missing entry.
     */
    fun showMenu(item: TempCommentData?)
}
