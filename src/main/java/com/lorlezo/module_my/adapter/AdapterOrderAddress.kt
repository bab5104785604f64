/*
 * Binds OrderDetailAddress items into item_order_address rows. Each row shows the name and phone
 * on one line, the address below it, and the quantity with an X prefix.
 */
package com.lorlezo.module_my.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.OrderDetailAddress
import com.lorlezo.module_my.R

class AdapterOrderAddress :
    BaseQuickAdapter<OrderDetailAddress, BaseViewHolder>(R.layout.item_order_address) {

    override fun convert(helper: BaseViewHolder, item: OrderDetailAddress?) {
        // item is nullable, so a null item or field prints as the text null, for example "null
        // null". Two spaces separate the name from the phone.
        helper.setText(
            R.id.order_detail_name_and_phone,
            "${item?.name}  ${item?.phone}")

        helper.setText(
            R.id.order_detail_address_detail,
            item?.address.toString())

        // This view id comes from lib_model's R, not this module's. A num of 3 shows as X3.
        helper.setText(
            com.lorlezo.lib_model.R.id.tv_num,
            "X${item?.num}")
    }

}
