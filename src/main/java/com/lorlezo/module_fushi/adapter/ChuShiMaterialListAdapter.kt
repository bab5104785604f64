/*
 * Binds each adjustment entry to its row, switching between the fill-in block and the info block
 * by isUnEnter. It also registers the setting and rank views, so the list's owner gets child-click
 * events for them.
 */
package com.lorlezo.module_fushi.adapter

import com.lorlezo.lib_model.bean.fushi.CSAdjustBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_fushi.R

/**
 * 调剂意向列表：未填写的条目显示填写入口，已填写的显示院校专业与排名
 */
class ChuShiMaterialListAdapter : BaseQuickAdapter<CSAdjustBean, BaseViewHolder>(R.layout.item_chushi_material_list) {

    init {
        addChildClickViewIds(R.id.ll_c_s_m_l_setting, R.id.rb_c_s_m_l_rank)
    }

    override fun convert(holder: BaseViewHolder, item: CSAdjustBean) {
        // Exactly one of the two blocks is visible. isUnEnter true shows the setting entry and
        // hides the info; false does the reverse.
        holder.setGone(R.id.ll_c_s_m_l_setting, !item.isUnEnter)
        holder.setGone(R.id.ll_c_s_m_l_info, item.isUnEnter)
        holder.setText(R.id.tv_c_s_m_l_name, "${item.school_name}·${item.hospital_name}·${item.profession_name}")
        // Shown as the user's rank over the total, for example 3/40.
        holder.setText(R.id.tv_c_s_m_l_rank, "${item.user_ranking}/${item.total_ranking}")
    }
}
