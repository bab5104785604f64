/*
 * Reuses the unused-coupon binding for used or expired coupons and dims each row to half opacity.
 */
package com.lorlezo.module_my.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.CouponItemBean

/**
 * 已使用或已失效的优惠券：同样的内容，置灰显示
 */
class CouponOutOfCommissionAdapter : CouponAdapter() {
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        super.convert(helper, item)
        helper.itemView.alpha = 0.5f
    }
}
