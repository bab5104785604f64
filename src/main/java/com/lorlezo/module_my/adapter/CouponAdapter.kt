/*
 * Binds an unused coupon's amount, spending threshold, title and validity range into item_coupon.
 * The class is open so that the used/expired adapter can reuse this binding.
 */
package com.lorlezo.module_my.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R

/**
 * 未使用的优惠券：减免金额、使用门槛、名称和有效期
 */
open class CouponAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_coupon) {
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        helper.setText(R.id.tv_coupon_less, "¥${item?.less}")
        helper.setText(R.id.tv_coupon_full, "满${item?.full}元可用")
        helper.setText(R.id.tv_coupon_title, item?.title)
        // Start and end times are shown as received, joined by 至.
        helper.setText(R.id.tv_coupon_time, "${item?.start_time}至${item?.end_time}")
    }
}
