/*
 * Binds course groups to rows with a title, a description built from hour tags and a red
 * explanation, and either a price or a status control that opens the group's video list through
 * the callback set by setGoVideoClick.
 */
package com.lorlezo.module_course.adapter

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CourseGroupAdapter : BaseQuickAdapter<CourseClassBean, BaseViewHolder>(R.layout.item_course_group){

    private var goToVideoList : ((CourseClassBean) -> Unit)? = null

    fun setGoVideoClick(click : ((CourseClassBean) ->Unit)) {
        goToVideoList = click
    }

    override fun convert(holder: BaseViewHolder, item: CourseClassBean) {
        holder.setText(R.id.tv_a_c_g_name, item.title)
        // The description joins hour_tags and red_explain with a space and colors only red_explain
        // through the current skin. Empty parts are skipped, so when both are empty the text is
        // blank.
        val spanUtils = SpanUtils()
        if (item.hour_tags.checkNotEmpty()) {
            spanUtils.append(item.hour_tags).append(" ")
        }
        if (item.red_explain.checkNotEmpty()) {
            spanUtils.append(item.red_explain).setForegroundColor(SkinManager.get().getColor(R.color.color_c59b5b))
        }
        holder.setText(R.id.tv_a_c_g_des,spanUtils.create())
        // Unlocked groups whose is_course is not "2" get the price and status flags reversed
        // compared with the other rows, so one of the two views replaces the other.
        if (item.is_unlock == "1" && item.is_course != "2") {
            holder.setGone(R.id.tv_a_c_g_price, true)
            holder.setGone(R.id.xll_a_c_g_status, false)
        }else {
            holder.setText(R.id.tv_a_c_g_price,FormatUtils.formatPrice(item.goods_price.emptyWithDefault("¥0")))
            holder.setGone(R.id.tv_a_c_g_price, false)
            holder.setGone(R.id.xll_a_c_g_status, true)
        }
        // The listener is attached again on every bind, so it always captures the item currently
        // shown in this row.
        holder.getView<XUILinearLayout>(R.id.xll_a_c_g_status).clickWithTrigger {
            goToVideoList?.invoke(item)
        }
    }
}
