/*
 * Draws the video-type filter tags and highlights the tag whose text equals the selected title.
 * notifyChanged swaps that title and redraws all rows.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 首页筛选：视频题类型，选中的一项高亮
 */
class TiKuVodAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tiku_select_tag) {
    /**
     * Starts as "全部", so a tag with exactly that text is highlighted before any call.
     */
    private var select = "全部"

    fun notifyChanged(title: String) {
        select = title
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_title, item)
        SkinManager.get().setViewBackground(holder.getView(R.id.tv_title), if (item == select) R.drawable.search_check_bg else R.drawable.search_normal)
    }
}
