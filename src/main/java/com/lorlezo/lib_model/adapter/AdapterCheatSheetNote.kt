/*
 * Binds each CommentListItemBean to one row of adapter_cheat_sheet_note. BaseQuickAdapter calls
 * convert for every row it shows, with the item at that position.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * The notes on a cheat-sheet question: author, time, text and a menu button (tv_menu).
 */
class AdapterCheatSheetNote : BaseQuickAdapter<CommentListItemBean, BaseViewHolder>(R.layout.adapter_cheat_sheet_note) {
    override fun convert(holder: BaseViewHolder, item: CommentListItemBean) {
        // Loads the avatar with the shared user-icon options; on a recycled row, Glide's into
        // replaces the earlier request for that ImageView.
        GlideApp.with(context).load(item.avatar).apply(GlideHelp.userIconOptions())
            .into(holder.getView<ImageView>(R.id.adapter_user_icon))
        holder.setText(R.id.adapter_user_nick, item.nickname)
        // publish_time is shown as given, with no reformatting, in the location-and-time view.
        holder.setText(R.id.adapter_location_and_time, item.publish_time)
        holder.setText(R.id.adapter_user_comment_content, item.content)
    }
}
