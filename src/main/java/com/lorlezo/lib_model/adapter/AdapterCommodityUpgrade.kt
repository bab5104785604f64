/*
 * Renders upgrade levels for goods with the list price, the amount deducted automatically and the
 * resulting pay amount. Each row also holds a nested order list, built through AdapterUpdateOrder.
 * The expanded state lives in the item's isOpen field, so it outlasts view recycling. Taps on the
 * level text go to the callback registered with setLevelClick.
 */
package com.lorlezo.lib_model.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import java.math.BigDecimal
import java.math.RoundingMode

class AdapterCommodityUpgrade : BaseQuickAdapter<GoodsLevelListBean, BaseViewHolder>(R.layout.item_commodity_upgrade) {


    private var levelClickListener: ((GoodsLevelListBean) -> Unit)? = null


    fun setLevelClick(lis: ((GoodsLevelListBean) -> Unit)?) {
        levelClickListener = lis
    }

    override fun convert(holder: BaseViewHolder, item: GoodsLevelListBean) {
        holder.setText(R.id.tv_name,item.title)
        holder.setText(R.id.tv_desc,item.titledesc)
        holder.setText(R.id.tv_price,"¥"+item.goods_price)
        val summaryPrice = SpanUtils().append("自动抵扣¥ ").append(FormatUtils.formatStringPrice(item.summary_price)).setFontSize(SizeUtils.dp2px(16f)).create()
        holder.setText(R.id.tv_summary_price,summaryPrice)
        // Null or empty prices count as 0. The 0.001 lifts values stored just below a half-cent:
        // 2.005 as a double is 2.00499…, which would round down; 2.00599… rounds to 2.01.
        val defaultPrice = (checkNullOrEmptyReturn0(item.goods_price).toDouble()) - checkNullOrEmptyReturn0(item.summary_price).toDouble() + 0.001
        // Example: 100 − 30.5 + 0.001 = 69.501 → 69.50 → "69.5", and that string then passes
        // through FormatUtils.formatStringPrice.
        val result = BigDecimal(defaultPrice).setScale(2, RoundingMode.HALF_UP).toDouble().toFloat().toString()
        holder.setText(R.id.tv_pay_money,"¥"+FormatUtils.formatStringPrice(result))
        // Each bind builds a fresh nested adapter filled with this item's order_list.
        val linear = holder.getView<RecyclerView>(R.id.rv_order).linear()
        linear.adapter(AdapterUpdateOrder().apply {
            setNewInstance(item.order_list)
        })

        holder.getView<TextView>(R.id.tv_level).clickWithTrigger {
            levelClickListener?.invoke(item)
        }

        // The list and the up icon show only when the item is open, and the flipped label marks
        // the expanded state.
        holder.setGone(R.id.rl_order_list, !item.isOpen)
        holder.setGone(R.id.iv_up, !item.isOpen)
        if (item.isOpen) {
            holder.getView<TextView>(R.id.tv_order_list_show).rotationX = 180f
        } else {
            holder.getView<TextView>(R.id.tv_order_list_show).rotationX = 0f
        }


        // The toggle changes the item itself and updates the views at once without notifying the
        // adapter; the next bind gives the same state because it reads isOpen.
        holder.getView<LinearLayout>(R.id.ll_deductible).clickWithTrigger {
            item.isOpen = !item.isOpen
            holder.setGone(R.id.rl_order_list, !item.isOpen)
            holder.setGone(R.id.iv_up, !item.isOpen)

            if (item.isOpen) {
                holder.getView<TextView>(R.id.tv_order_list_show).rotationX = 180f
            } else {
                holder.getView<TextView>(R.id.tv_order_list_show).rotationX = 0f
            }
        }

    }

}
