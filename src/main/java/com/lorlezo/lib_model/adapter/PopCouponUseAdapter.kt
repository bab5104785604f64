/*
 * Lists coupons in a popup, each with a selection marker drawn from its isOpen flag. The item
 * objects hold the shared state: tapping a row's description area or marker flips that coupon's
 * isOpen, clears isOpen on every coupon with a different id, and redraws the list. getSelectCoupon
 * then reads the selection back from the same flags.
 */
package com.lorlezo.lib_model.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.util.FormatUtils

/**
 * 优惠券popwindow
 */
class PopCouponUseAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_coupon_use_pop) {
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        if (item != null) {
            helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥${item.less}"))
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥${item.full}"))
            helper.setText(R.id.tv_title, item.title)
            // Same conversion as the other coupon popup, but the range is shown to the day only.
            helper.setText(R.id.tv_date, "${if (item.start_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(item.start_time!!.toLong() * 1000, "yyyy.MM.dd")} 至 ${if (item.end_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(item.end_time!!.toLong() * 1000, "yyyy.MM.dd")}")
            if (item.isOpen) {
                helper.setBackgroundRes(R.id.tv_select, R.drawable.icon_coupon_select)
            }else{
                helper.setBackgroundRes(R.id.tv_select, R.drawable.icon_select_no)
            }
            helper.getView<LinearLayout>(R.id.ll_desc_ex).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Tapping the selected coupon again deselects it and leaves none selected.
                    item.isOpen = !item.isOpen
                    // Others are matched by id, so an item with the same id as the tapped one
                    // keeps its flag.
                    data.forEach {
                        if (it.id != item.id) {
                            it.isOpen = false
                        }
                    }
                    // A full redraw is needed because a previously selected row elsewhere may have
                    // lost its marker.
                    notifyDataSetChanged()
                }
            })
            // The marker itself toggles selection exactly like the description area.
            helper.getView<TextView>(R.id.tv_select).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    item.isOpen = !item.isOpen
                    data.forEach {
                        if (it.id != item.id) {
                            it.isOpen = false
                        }
                    }
                    notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Returns the first coupon with isOpen set, in list order, or null when none is set.
     */
    fun getSelectCoupon() : CouponItemBean?{
        data.forEach {
            if (it.isOpen) {
                return it
            }
        }
        return null
    }

}
