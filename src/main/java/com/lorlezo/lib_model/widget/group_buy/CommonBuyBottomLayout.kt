/*
 * Inflates a bottom bar into itself and sends clicks on the service area and the buy button to a
 * listener given through init. setData stores the mode and sets the button text; type 0 makes a
 * click call onFreeClick, and every other type calls onBuyClick.
 */
package com.lorlezo.lib_model.widget.group_buy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger

/**
 * The goods page's bottom bar: a service button and one buy button whose mode is set by setData
 * (0 free, 2 buy, 7 upgrade purchase at the given price).
 */
class CommonBuyBottomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    interface OnBottomButtonClickListener {
        fun onServiceClick()
        fun onBuyClick()
        fun onFreeClick()
        fun onQktClick()
        fun onGroupBuyClick()
        fun onSeeGroupClick()
    }

    private var listener: OnBottomButtonClickListener? = null
    /**
     * Starts at 2, so before setData a click counts as a purchase.
     */
    private var type = 2
    private val tvBuy: TextView

    init {
        val v = View.inflate(context, R.layout.layout_buy_bottom_common, this)
        tvBuy = v.findViewById(R.id.tv_bottom_buy)
        v.findViewById<View>(R.id.ll_bottom_service).clickWithTrigger { listener?.onServiceClick() }
        tvBuy.clickWithTrigger {
            if (type == 0) listener?.onFreeClick() else listener?.onBuyClick()
        }
    }

    fun init(listener: OnBottomButtonClickListener) {
        this.listener = listener
    }

    fun setData(type: Int, price: String?) {
        this.type = type
        tvBuy.text = when (type) {
            0 -> "免费领取"
            // A null price leaves only the currency sign after the label.
            7 -> "升级购买 ¥${price ?: ""}"
            else -> "立即购买 ¥${price ?: ""}"
        }
    }
}
