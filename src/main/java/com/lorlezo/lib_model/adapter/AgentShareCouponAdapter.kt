/*
 * Keeps one checked row index. changeCheckPosition moves it and redraws every row, convert marks
 * only the row at that index, and checkedCouponId reads the coupon id back from the same index.
 */
package com.lorlezo.lib_model.adapter

import android.view.View
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * The coupons that an agent can hand out with a shared goods link; at most one is checked.
 */
class AgentShareCouponAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_coupon_use_pop) {
    /**
     * -1 means no coupon is checked; checkedCouponId then gives null, since getOrNull returns null
     * for an index out of range.
     */
    private var checkPosition = -1
    val checkedCouponId: String?
        get() = data.getOrNull(checkPosition)?.id

    fun getCheckPosition() = checkPosition

    fun changeCheckPosition(position: Int) {
        checkPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CouponItemBean) {
        holder.setText(R.id.tv_min_money, "¥${item.less}")
        holder.setText(R.id.tv_money_use, "满${item.full}可用")
        holder.setText(R.id.tv_title, item.title)
        holder.getView<View>(R.id.tv_select).setBackgroundResource(if (holder.layoutPosition == checkPosition) R.drawable.icon_select_yes else R.drawable.icon_select_no)
    }
}
