/*
 * Binds shop coupons: the discount amount, the threshold amount, the title, and a validity range
 * built from the start and end timestamps.
 */
package com.lorlezo.module_find.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.module_find.R

class ShopDetailCouponAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_shop_detail_coupon) {
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        // A null item binds nothing.
        item?:return
        helper.setText(R.id.tv_min_money,FormatUtils.formatPrice("¥" + item.less))
        helper.setText(R.id.tv_money_use,FormatUtils.formatPrice("¥" + item.full))
        helper.setText(R.id.tv_title,item.title)
        // Times are seconds since the epoch, multiplied by 1000 for millis2String. For example,
        // "1600000000" becomes 1600000000000 ms. An empty or null time shows 未知, and a non-numeric
        // value makes toLong throw.
        helper.setText(R.id.tv_date,"${if (item.start_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(
            item.start_time!!.toLong() * 1000,
            "yyyy.MM.dd HH:mm"
        )} 至 ${if (item.end_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(
            item.end_time!!.toLong() * 1000,
            "yyyy.MM.dd HH:mm"
        )}")
    }
}
