/*
 * Binds order shipping addresses. The modify-address button shows on every row only while the flag
 * set through setShowChangeButton is on.
 */
package com.lorlezo.module_my.adapter

import com.lorlezo.lib_model.bean.find.OrderDetailAddress
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

/**
 * 订单详情的收货地址；可修改时每行显示“修改地址”
 */
class MyOrderAddressAdapter : BaseQuickAdapter<OrderDetailAddress, BaseViewHolder>(R.layout.item_my_order_address) {
    private var showChangeButton = false

    fun setShowChangeButton(show: Boolean) {
        showChangeButton = show
        // Rebinds all rows, because the flag affects every row's button.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: OrderDetailAddress) {
        // A null name or phone becomes an empty string, so a missing value leaves only the
        // two-space gap.
        holder.setText(R.id.tv_address_name, "${item.name ?: ""}  ${item.phone ?: ""}")
        holder.setText(R.id.tv_address_detail, item.address)
        holder.setText(R.id.tv_address_num, "X${item.num}")
        holder.setGone(R.id.btn_modify_address, !showChangeButton)
    }
}
