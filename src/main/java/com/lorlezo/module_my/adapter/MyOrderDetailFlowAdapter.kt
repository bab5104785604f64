/*
 * Binds order price lines, formatting each price with FormatUtils and joining each line's expands
 * with newlines.
 */
package com.lorlezo.module_my.adapter

import com.lorlezo.lib_model.bean.find.PriceListData
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

/**
 * 订单金额明细：首行是订单金额（待付款时标题为“需付款”），其后是服务端给的各笔流水
 */
class MyOrderDetailFlowAdapter : BaseQuickAdapter<PriceListData, BaseViewHolder>(R.layout.item_my_order_flow_price) {
    private var priceTitle = "实付款"

    fun showPriceTitleNeed() {
        priceTitle = "需付款"
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PriceListData) {
        // Only the row at adapter position 0 takes its title from priceTitle. That title starts as
        // 实付款 and becomes 需付款 after showPriceTitleNeed. Every other row uses its own title.
        holder.setText(R.id.tv_price_title, if (holder.adapterPosition == 0) priceTitle else item.title)
        holder.setText(R.id.tv_price, FormatUtils.formatPrice(item.price))
        holder.setText(R.id.tv_price_expands, item.expands?.joinToString("\n") ?: "")
    }
}
