/*
 * Forwards a click on a comment row's layout to its content text view, so both share that view's
 * click handling.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R

private class CommentHolderClickAction(private val holder: BaseViewHolder) : (RelativeLayout) -> Unit {
    override fun invoke(it: RelativeLayout) {
        holder.getView<TextView>(R.id.adapter_user_comment_content).performClick()
    }
}
