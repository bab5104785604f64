/*
 * Shows each topic title wrapped in # marks, so a title Exam reads #Exam#. The category_title is
 * copied unchanged.
 */
package com.lorlezo.lib_model.adapter

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.Forum.TopicItemBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * Topics found by a search: title and category.
 */
class TopicSearchAdapter : BaseQuickAdapter<TopicItemBean, BaseViewHolder>(R.layout.item_topic_search) {
    override fun convert(holder: BaseViewHolder, item: TopicItemBean) {
        holder.setText(R.id.tv_topic_title, "#${item.title}#")
        holder.setText(R.id.tv_topic_category, item.category_title)
    }
}
