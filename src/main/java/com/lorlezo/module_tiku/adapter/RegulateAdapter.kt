/*
 * Binds each InformationData row to two text views, title and publish_time, showing the strings as
 * stored, with no formatting or click handling in this adapter.
 */
package com.lorlezo.module_tiku.adapter

import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R

/**
 * 资讯/法规列表：标题和发布时间
 */
class RegulateAdapter : BaseQuickAdapter<InformationData, BaseViewHolder>(R.layout.item_regulate) {
    override fun convert(holder: BaseViewHolder, item: InformationData) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_time, item.publish_time)
    }
}
