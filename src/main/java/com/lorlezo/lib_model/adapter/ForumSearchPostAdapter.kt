/*
 * Shows one forum search result per row: convert passes each post to showNormalView, which sets
 * the update time, the title and content parsed as HTML, and the comment count, then reapplies the
 * skin background and text colour so the row follows the current skin.
 */
package com.lorlezo.lib_model.adapter

import android.text.Html
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.wind.me.xskinloader.SkinManager

class ForumSearchPostAdapter(list: List<ForumItemDetailBean>) : BaseQuickAdapter<ForumItemDetailBean, BaseViewHolder>(R.layout.item_forum_search_post, list) {

    override fun convert(helper: BaseViewHolder, item: ForumItemDetailBean) {
        showNormalView(helper, item)
    }

    private fun showNormalView(helper: BaseViewHolder, item: ForumItemDetailBean) {
        helper.setText(R.id.tv_update_time, item.utime)
        helper.setText(R.id.tv_title, Html.fromHtml(item.title))
        helper.setText(R.id.tv_content, Html.fromHtml(item.content))
        // The count gets a literal label suffix, so a count of 5 shows as "5 评论".
        helper.setText(R.id.tv_comment_num, item.comment_count.toString() + " 评论")
        SkinManager.get().setViewBackground(helper.getView<View>(R.id.lt_comment_circle), R.drawable.shape_radius_gray_ract_9)
        SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_comment_num), R.color.gray_999999)
    }
}
