/*
 * Binds strings to item_sheet_detail_item, but convert writes nothing, so each row shows the
 * layout unchanged.
 */
package com.lorlezo.module_tiku.adapter

import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R

class SheetDetailItemAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sheet_detail_item) {
    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
