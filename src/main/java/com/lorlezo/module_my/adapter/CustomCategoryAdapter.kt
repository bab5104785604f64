/*
 * Renders FAQ categories with an icon, a title and a newline-joined list of question titles.
 * Tapping a row expands or collapses its extra questions.
 */
package com.lorlezo.module_my.adapter

import android.widget.ImageView
import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

/**
 * 客服中心的常见问题分组：图标、分类名和其下的问题，点一下展开其余问题
 */
class CustomCategoryAdapter : BaseQuickAdapter<CustomIssueTypeBean, BaseViewHolder>(R.layout.item_custom_category) {
    init {
        // A tap flips that item's expanded flag and rebinds only that row, so convert rebuilds its
        // question text.
        setOnItemClickListener { _, _, position ->
            data[position].expanded = !data[position].expanded
            notifyItemChanged(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: CustomIssueTypeBean) {
        holder.getView<ImageView>(R.id.iv_issue_icon).setImageResource(item.iconRes)
        holder.setText(R.id.tv_issue_title, item.title)
        // When collapsed, only problem_list is shown. When expanded, the CustomIssueBean entries
        // of childNode are appended, and other node types are skipped.
        val shown = item.problem_list + if (item.expanded) item.childNode.filterIsInstance<CustomIssueBean>() else emptyList()
        holder.setText(R.id.tv_issue_list, shown.joinToString("\n") { it.title })
    }
}
