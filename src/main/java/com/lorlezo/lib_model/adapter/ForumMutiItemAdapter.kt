/*
 * Binds each ForumItemDetailBean to item_forum_muti using the older adapter base, where the
 * context field is mContext. Avatars load with the user-icon options and post pictures with the
 * default ones.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.help.GlideHelp

/**
 * Forum posts: author, time, title, summary, first picture and counts.
 */
class ForumMutiItemAdapter(data: MutableList<ForumItemDetailBean>) :
    BaseQuickAdapter<ForumItemDetailBean, BaseViewHolder>(R.layout.item_forum_muti, data) {
    override fun convert(helper: BaseViewHolder, item: ForumItemDetailBean) {
        GlideApp.with(mContext).load(item.avatar).apply(GlideHelp.userIconOptions()).into(helper.getView<ImageView>(R.id.iv_avatar))
        helper.setText(R.id.tv_nickname, item.nickname)
        helper.setText(R.id.tv_time, item.ctime)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_content, item.content)
        helper.setText(R.id.tv_digg_count, item.digg_count)
        helper.setText(R.id.tv_comment_count, item.comment_count)
        // Only the first picture is shown. A null or empty img_url list gives null, which hides
        // the image view and skips the load, so a recycled row does not show an old picture.
        val img = item.img_url?.firstOrNull()
        helper.setGone(R.id.iv_img, img != null)
        if (img != null) GlideApp.with(mContext).load(img).apply(GlideHelp.defaultOptions()).into(helper.getView<ImageView>(R.id.iv_img))
    }
}
