/*
 * Fills a group-buy price bar and runs its countdown. On construction it inflates the layout into
 * this RelativeLayout and finds the price texts, a label image and a DigitalTimerView. If the host
 * context is an AppCompatActivity, it also ties the timer to that activity's lifecycle. Each
 * setData call first resets the timer, then fills the price texts, strikes through the original
 * price, and loads or hides the label image. Last, it sets up the timer's digit views and starts
 * it at endTime converted from seconds to milliseconds.
 */
package com.lorlezo.lib_model.widget.group_buy

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.widget.group_buy.timer.DigitalTimerView
import com.lorlezo.lib_model.widget.group_buy.timer.TextViewUpdater

/**
 * 拼团组件倒计时
 * 包括拼团钱数显示和倒计时显示
 */
class GroupBuyPriceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var mContext: Context? = context
    var tv_price: TextView? = null
    var tv_price_line: TextView? = null
    var tv_group_label: TextView? = null
    var iv_second_label: ImageView? = null
    var baseTimer: DigitalTimerView? = null
    lateinit var contentView: View
    init {
        initView()
    }
    private fun initView() {
        // With this as the root, the inflated views are attached straight to this layout, and the
        // returned view is this layout itself.
        contentView = View.inflate(mContext, R.layout.layout_group_buy_layout,this)
        baseTimer = contentView.findViewById(R.id.base_timer)
        tv_price = contentView.findViewById(R.id.tv_price)
        tv_price_line = contentView.findViewById(R.id.tv_price_line)
        tv_group_label = contentView.findViewById(R.id.tv_group_label)
        iv_second_label = contentView.findViewById(R.id.iv_group_second_label)
        (context as? AppCompatActivity)?.let {
            baseTimer?.run {
                registerLifecycle(it)
            }
        }
    }

    fun setData(price:String,groupBuyLabel:String,secondLabel:String?,priceLine:String,endTime:String,timerEndListener:(String)->Unit) {
        reset()
        // endTime is taken as seconds, so "120" becomes 120000 ms. A value that cannot be parsed
        // is swallowed and leaves 0L.
        var lEndTime = 0L
        try {
            lEndTime = endTime.toLong()*1000
        }catch (e:Exception){}


        tv_price?.text = FormatUtils.formatPrice(price)
        tv_price_line?.text = priceLine//已建原价
        tv_group_label?.text = FormatUtils.formatPrice(groupBuyLabel)
        tv_price_line?.let {
            // Strike-through is added to the existing paint flags, keeping the others.
            it.paint?.let {paint->
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
        // A null or empty secondLabel hides the image, so a label from an earlier setData call
        // does not linger.
        if (secondLabel.checkNotEmpty()){
            iv_second_label?.let {
                it.applyNightMode()
                GlideApp.with(it).load(secondLabel).into(it)
                it.visible()
            }
        }else{
            iv_second_label?.gone()
        }


        // Each step is null-safe, so nothing starts when base_timer is missing. Each digit box is
        // 18dp square, and the day box is 18dp tall.
        baseTimer?.setSubTimeView(R.layout.item_group_buy_timer_text, ViewGroup.LayoutParams(18.dp2px(), 18.dp2px()))
            ?.setSuffixView(R.layout.item_group_buy_timer_spliter, null)
            ?.setDayTimeView(R.layout.item_group_buy_timer_day_text, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 18.dp2px()))
            ?.setViewUpdater(TextViewUpdater(R.id.text1, R.id.text1))
            ?.setEndListener {
                // The listener gets the raw endTime string as passed in, not the parsed
                // milliseconds.
                timerEndListener(endTime)
            }?.start(lEndTime)
    }

    /**
     * Clears the previous countdown so that a rebinding does not run on top of the old one.
     */
    private fun  reset(){
        baseTimer?.reset()
    }
}
