/*
 * Fills each adapter_chu_shi_tag row with a tag's tag_name and tag_remarks, one text view each,
 * copied as they are without trimming or formatting.
 */
package com.lorlezo.lib_model.adapter

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.fushi.ChiShiBMTagBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * The special-policy tags of a school: name and remark.
 */
class ChuShiTagAdapter : BaseQuickAdapter<ChiShiBMTagBean, BaseViewHolder>(R.layout.adapter_chu_shi_tag) {
    override fun convert(holder: BaseViewHolder, item: ChiShiBMTagBean) {
        holder.setText(R.id.tv_tag_name, item.tag_name)
        holder.setText(R.id.tv_tag_remarks, item.tag_remarks)
    }
}
