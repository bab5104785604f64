/*
 * Shows each question tag as its name and number joined by one space, so name "A" with number 3
 * gives "A 3".
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

/**
 * 题目标签：标签名和标记人数
 */
class TiKuQuestionTagAdapter : BaseQuickAdapter<TiKuQuestionTagBean, BaseViewHolder>(R.layout.item_tiku_question_tag) {
    override fun convert(holder: BaseViewHolder, item: TiKuQuestionTagBean) {
        holder.setText(R.id.tv_tag, "${item.tags_name} ${item.number}")
    }
}
