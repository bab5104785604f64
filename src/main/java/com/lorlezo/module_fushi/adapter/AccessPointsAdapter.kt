/*
 * Binds sheets into item_access_point rows and picks each row's button text, background colour,
 * icon visibility and click action from its time window and is_unlock value. Times are strings in
 * seconds that pass through checkNullOrEmptyReturn0 before conversion. Clicks go to the one
 * callback set by setItemClickLis, except rows that are outside their window with is_unlock "1",
 * which show a toast instead.
 */
package com.lorlezo.module_fushi.adapter

import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_fushi.R
import com.wind.me.xskinloader.SkinManager

class AccessPointsAdapter : BaseQuickAdapter<SheetInfoNewBean, BaseViewHolder>(R.layout.item_access_point) {

    /**
     * Until setItemClickLis is called this is null, and the safe invoke makes a click do nothing.
     */
    private var itemClick: ((SheetInfoNewBean) -> Unit)? = null

    fun setItemClickLis(lis: ((SheetInfoNewBean) -> Unit)?) {
        itemClick = lis
    }

    override fun convert(holder: BaseViewHolder, item: SheetInfoNewBean) {
        holder.setText(R.id.tv_a_access_points_name, item.sheet_title)
        // date_start is in seconds, so it is multiplied by 1000 before millis2String formats it.
        holder.setText(R.id.tv_a_access_points_name_1, "开放时间：" + TimeUtils.millis2String(
            item.date_start.checkNullOrEmptyReturn0().toLong() * 1000, "yyyy-MM-dd HH:mm"))
        val xll_a_access_points = holder.getView<XUILinearLayout>(R.id.xll_a_access_points)
        val tv_a_access_points = holder.getView<TextView>(R.id.tv_a_access_points)
        val iv_a_access_points = holder.getView<ImageView>(R.id.iv_a_access_points)
        val tv_a_access_points_score = holder.getView<TextView>(R.id.tv_a_access_points_score)
        // The current time comes from the item, not from the device clock.
        val currentTime = item.current_time.checkNullOrEmptyReturn0().toLong()
        val dateStart = item.date_start.checkNullOrEmptyReturn0().toLong()
        val dateEnd = item.date_end.checkNullOrEmptyReturn0().toLong()
        // The window is inclusive: with start 100 and end 200, a current time of 100 or 200 is
        // open, while 99 or 201 is closed.
        if (dateStart > currentTime || dateEnd < currentTime) {
            val type = item.is_unlock
            // Only is_unlock "1" gets the toast; any other value, including null, still forwards
            // the click and shows the icon.
            if (type == "1") {
                xll_a_access_points.clickWithTrigger {
                    ToastUtils.showShort("未到开放时间")
                }
                iv_a_access_points.gone()
            } else {
                xll_a_access_points.clickWithTrigger {
                    itemClick?.invoke(item)
                }
                iv_a_access_points.visible()
            }
            tv_a_access_points_score.gone()
            tv_a_access_points.text = "未开放"
            // Every branch sets background, click listener, icon and text, so a recycled view
            // never keeps the previous row's state.
            xll_a_access_points.setBackgroundColor(SkinManager.get().getColor(R.color.gray_cccccc))
        } else {
            xll_a_access_points.setBackgroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
            if (item.is_unlock == "1" && item.answer_json.isNullOrEmpty()) {
                iv_a_access_points.gone()
                tv_a_access_points_score.gone()
                tv_a_access_points.text = "立即估分"
            } else if (item.is_unlock == "1") {
                val builder = SpanUtils()
                builder.append("我的成绩：").append(item.myscore.checkNullOrEmptyReturn0()).setForegroundColor(
                    SkinManager.get().getColor(R.color.blue_3982f7))
                    .append(" 分")
                tv_a_access_points_score.text = builder.create()
                iv_a_access_points.gone()
                tv_a_access_points_score.visible()
                tv_a_access_points.text = "查看记录"
            } else {
                iv_a_access_points.visible()
                tv_a_access_points_score.gone()
                tv_a_access_points.text = "立即估分"
            }
            // Every open row forwards the click, whatever its unlock state.
            xll_a_access_points.clickWithTrigger {
                itemClick?.invoke(item)
            }
        }


    }

}
