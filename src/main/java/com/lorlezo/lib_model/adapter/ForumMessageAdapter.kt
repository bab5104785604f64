/*
 * Binds one HomeMessageItemBean per adapter_my_message row. The avatar URL is loaded by Glide with
 * the shared default options, and the text fields are copied unchanged into their views.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * The user's messages: avatar, sender, time, title and content; a tap on a row is handled by the list's item listener.
 */
class ForumMessageAdapter : BaseQuickAdapter<HomeMessageItemBean, BaseViewHolder>(R.layout.adapter_my_message) {
    override fun convert(holder: BaseViewHolder, item: HomeMessageItemBean) {
        GlideApp.with(context).load(item.avatar).apply(GlideHelp.defaultOptions())
            .into(holder.getView<ImageView>(R.id.adapter_my_message_civ))
        // The time goes in exactly as the bean holds it; create_at is not parsed or reformatted
        // here.
        holder.setText(R.id.adapter_system_message_time, item.create_at)
        holder.setText(R.id.adapter_my_message_name, item.nickname)
        holder.setText(R.id.adapter_my_message_reply, item.title)
        holder.setText(R.id.adapter_my_message_content, item.content)
        holder.setGone(R.id.adapter_my_message_go, true)
    }
}
