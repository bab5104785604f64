/*
 * Puts each source's url into its row's text view as plain text; the link is not opened or checked
 * here.
 */
package com.lorlezo.lib_model.adapter

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.fushi.ChuShiSourcesBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * The links that a school's data comes from.
 */
class ChuShiSourceAdapter : BaseQuickAdapter<ChuShiSourcesBean, BaseViewHolder>(R.layout.adapter_chu_shi_source) {
    override fun convert(holder: BaseViewHolder, item: ChuShiSourcesBean) {
        holder.setText(R.id.tv_source_url, item.url)
    }
}
