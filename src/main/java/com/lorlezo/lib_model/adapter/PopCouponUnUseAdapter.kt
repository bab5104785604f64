/*
 * Shows coupons in a popup list with the two amounts prefixed by ¥ and passed through
 * FormatUtils.formatPrice, the title, and a start-to-end range down to the minute.
 */
package com.lorlezo.lib_model.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.util.FormatUtils

/**
 * 优惠券popwindow
 */
class PopCouponUnUseAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_out_coupon_pop) {
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        if (item != null) {
            helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥${item.less}"))
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥${item.full}"))
            helper.setText(R.id.tv_title, item.title)
            // Times are seconds since the epoch, multiplied by 1000 for millis2String;
            // "1600000000" becomes 1600000000000 ms. A null or empty time shows 未知.
            helper.setText(R.id.tv_date, "${if (item.start_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(item.start_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm")} 至 ${if (item.end_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(item.end_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm")}")
        }
    }
}
