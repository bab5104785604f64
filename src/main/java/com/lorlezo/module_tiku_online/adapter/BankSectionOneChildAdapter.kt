/*
 * Binds each group bean to a row built from the layout id the caller passes in, starting with an
 * empty mutable data list.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class BankSectionOneChildAdapter constructor(resId: Int) : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(
        resId, mutableListOf()) {

    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean){
        holder.setText(R.id.tv_title, item.title)
        // The arrow is hidden when list is null or empty, so it only shows for groups that have
        // children.
        holder.setGone(R.id.iv_arrow, item.list.isNullOrEmpty())
    }
}
