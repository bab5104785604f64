/*
 * Lists the category rows by title. The arrow is hidden when a row's child list is null or empty,
 * so only rows with sub-levels show it.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

/**
 * 考试分类：有下级的分类显示箭头
 */
class TiKuSectionQuickAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(R.layout.item_ti_ku_group_section) {
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setGone(R.id.iv_arrow, item.list.isNullOrEmpty())
    }
}
