/*
 * Shows each ExperienceBean's title as is and its comment_count followed by the 评论 suffix, so a
 * count of 12 reads 12评论. The count is text and is not parsed.
 */
package com.lorlezo.lib_model.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.Forum.ExperienceBean

/**
 * Experience posts found by a search: title and comment count.
 */
class ExperienceItemAdapter(context: Context, data: MutableList<ExperienceBean>) :
    BaseQuickAdapter<ExperienceBean, BaseViewHolder>(R.layout.item_experience_search, data) {
    override fun convert(helper: BaseViewHolder, item: ExperienceBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_comment_count, "${item.comment_count}评论")
    }
}
