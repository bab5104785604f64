/*
 * Binds each row of the forum comment search results. It loads the commenter's avatar with Glide
 * and sets the name colour and the two official badge flags from the official type. It builds a
 * line from the optional postgraduate name and the publish time, and shows the comment body parsed
 * from HTML.
 */
package com.lorlezo.module_forum.adapter

import android.text.Html
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager

class AdapterForumSearchComment :
        BaseQuickAdapter<ForumCommentBean, BaseViewHolder>(
                com.lorlezo.module_forum.R.layout
                        .adapter_forum_search_comment
        ) {

    /**
     * Runs for every bound row, so each branch below sets both the name colour and both badge
     * flags. Without that, a recycled holder would keep the previous row's state.
     */
    override fun convert(helper: BaseViewHolder, item: ForumCommentBean) {
        GlideApp.with(mContext)
                .load(item.avatar)
                .apply(GlideHelp.userIconOptions())
                .into(helper.getView<ImageView>(com.lorlezo.module_forum.R.id.civ_f_c_user_icon))
        helper.getView<ImageView>(com.lorlezo.module_forum.R.id.civ_f_c_user_icon).applyNightMode()
        helper.setText(com.lorlezo.module_forum.R.id.tv_f_c_name, item.nickname)
        // Official accounts get the color_ff7a57 name colour, and all other accounts get
        // color_2D549A.
        if (UserUtils.getIsOfficialByType(item.is_official)) {
            SkinManager.get()
                    .setTextViewColor(
                            helper.getView<View>(com.lorlezo.module_forum.R.id.tv_f_c_name),
                            com.lorlezo.module_forum.R.color.color_ff7a57
                    )
            // Among official accounts, only the type that getIsOfficialLager accepts passes true
            // for both badge views. Other official types pass false, the same as non-official
            // rows.
            if (UserUtils.getIsOfficialLager(item.is_official)) {
                helper.setGone(com.lorlezo.module_forum.R.id.iv_f_c_official, true)
                helper.setGone(com.lorlezo.module_forum.R.id.iv_f_c_name_official, true)
            } else {
                helper.setGone(com.lorlezo.module_forum.R.id.iv_f_c_official, false)
                helper.setGone(com.lorlezo.module_forum.R.id.iv_f_c_name_official, false)
            }
        } else {
            SkinManager.get()
                    .setTextViewColor(
                            helper.getView<View>(com.lorlezo.module_forum.R.id.tv_f_c_name),
                            com.lorlezo.module_forum.R.color.color_2D549A
                    )
            helper.setGone(com.lorlezo.module_forum.R.id.iv_f_c_official, false)
            helper.setGone(com.lorlezo.module_forum.R.id.iv_f_c_name_official, false)
        }
        // Builds "A T" for postgraduate name A and publish time T. A null or empty name drops both
        // the name and its trailing space, which leaves just "T".
        val spannableStringBuilder = SpanUtils()
        if (!item.postgraduate_name.isNullOrEmpty()) {
            spannableStringBuilder.append(item.postgraduate_name ?: "").append(" ")
        }
        // A null publish time appends an empty string, so the line then holds only the name and
        // its space.
        spannableStringBuilder.append(item.publish_time ?: "")
        helper.setText(
                com.lorlezo.module_forum.R.id.tv_f_c_location,
                spannableStringBuilder.create()
        )
        // The content is parsed as HTML, so its markup becomes styled spans instead of literal
        // tags.
        helper.setText(
                com.lorlezo.module_forum.R.id.tv_f_c_content,
                Html.fromHtml(item.content)
        )
    }
}
