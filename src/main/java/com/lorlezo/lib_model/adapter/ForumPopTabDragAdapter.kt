/*
 * Marks a channel as selected by its id rather than by its position, so the mark follows the
 * channel when the list order changes. setSelectTabId stores the id and redraws every row.
 */
package com.lorlezo.lib_model.adapter

import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * All forum channels in the drop-down popup; the current one is shown selected.
 */
class ForumPopTabDragAdapter : BaseQuickAdapter<ForumChildTabBean, BaseViewHolder>(R.layout.item_forum_tab) {
    private var selectTabId = ""

    fun setSelectTabId(id: String) {
        selectTabId = id
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ForumChildTabBean) {
        holder.setText(R.id.tv_content_tab, item.title)
        holder.getView<TextView>(R.id.tv_content_tab).isSelected = item.id == selectTabId
        holder.setGone(R.id.iv_delete, true)
    }
}
