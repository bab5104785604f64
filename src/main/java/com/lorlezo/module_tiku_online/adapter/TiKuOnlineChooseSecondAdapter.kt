/*
 * Draws one row of the right-hand list. A row with children is treated as a group and shows an
 * arrow; a leaf shows a check icon chosen from isCheck through SkinManager.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 选择题库右侧列表：题库可勾选，分组显示箭头
 */
class TiKuOnlineChooseSecondAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(R.layout.item_tiku_choose_second) {
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        // A null list and an empty list both make the row a leaf.
        val isGroup = !item.list.isNullOrEmpty()
        holder.setText(R.id.tv_title, item.title)
        holder.setGone(R.id.iv_arrow, !isGroup)
        holder.setGone(R.id.iv_check, isGroup)
        SkinManager.get().setViewBackground(holder.getView(R.id.iv_check), if (item.isCheck) R.drawable.icon_select_yes else R.drawable.icon_select_no)
    }
}
