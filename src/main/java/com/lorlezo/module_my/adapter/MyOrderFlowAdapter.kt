/*
 * Binds each order history record's message and creation time into item_my_order_flow as given,
 * with no formatting.
 */
package com.lorlezo.module_my.adapter

import com.lorlezo.lib_model.bean.personal.MyOrderFlowBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

/**
 * 订单历史：每条记录的描述和时间
 */
class MyOrderFlowAdapter : BaseQuickAdapter<MyOrderFlowBean, BaseViewHolder>(R.layout.item_my_order_flow) {
    override fun convert(holder: BaseViewHolder, item: MyOrderFlowBean) {
        holder.setText(R.id.tv_flow_msg, item.msg)
        holder.setText(R.id.tv_flow_time, item.create_at)
    }
}
