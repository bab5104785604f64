/*
 * Applies the note menu's edit answer to one row when its flag is true. Otherwise it does nothing.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter

internal class NoteListEditAction(private val itemBean: CommentListItemBean, private val adapter: BaseQuickAdapter<*, *>, private val position: Int) : (Int, Boolean, String, String) -> Unit {
    override fun invoke(
        _position: Int,
        IsEditComment: Boolean,
        comment: String,
        output: String
    ) {
        if (IsEditComment) {
            // The new text and image value go straight into the shared bean. The row then redraws
            // at the captured position, and the callback's own _position is ignored.
            itemBean.setContent(comment)
            itemBean.setImg_url(output)
            adapter.notifyItemChanged(position)
        }
    }
}
