/*
 * Fills each item_update_order row from a GoodLevelOrderBean, copying the goods name and validity
 * date unchanged.
 */
package com.lorlezo.lib_model.adapter

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodLevelOrderBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * The bought orders that an upgrade deducts: goods name, amount paid and validity.
 */
class AdapterUpdateOrder : BaseQuickAdapter<GoodLevelOrderBean, BaseViewHolder>(R.layout.item_update_order) {
    override fun convert(holder: BaseViewHolder, item: GoodLevelOrderBean) {
        holder.setText(R.id.tv_order_name, item.goods_name)
        // The amount is prefixed as text and not parsed: an order_amount of 128.50 shows as
        // ¥128.50.
        holder.setText(R.id.tv_order_price, "¥${item.order_amount}")
        holder.setText(R.id.tv_order_date, item.valid_date)
    }
}
