/*
 * Binds reward activity cards. Each row shows an ongoing or ended status badge, a title prefixed
 * by a prize icon, and a description line ending in an arrow icon. These are built with SpanUtils
 * from skin-aware resources. getItemCount can cap how many data rows the list reports.
 */
package com.lorlezo.module_my.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.personal.ItemRewardCenterList
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager

class RewardCenterListAdapter : BaseQuickAdapter<ItemRewardCenterList, BaseViewHolder>(R.layout.item_reward_center_list) {
    /**
     * -1 means no limit. Any value of 0 or more caps the data count: 3 with one footer reports
     * at most 4 rows.
     */
    var maxShowCount = -1
    override fun convert(holder: BaseViewHolder, item: ItemRewardCenterList) {
        var tv_status: TextView = holder.getView(R.id.tv_status) as TextView
        // Only a status of "1" counts as ongoing. Any other value, null included, shows the ended
        // badge.
        if ("1" == (item.status)) {
            tv_status.background = SkinManager.get().getDrawable(R.drawable.shape_r_c_i_s_bg)
            tv_status.setText("正在进行")
        } else {
            tv_status.background = SkinManager.get().getDrawable(R.drawable.shape_r_c_i_s_n_bg)
            tv_status.setText("活动已结束")
        }
        var title: TextView = holder.getView(R.id.tv_title) as TextView
        var spanUtils: SpanUtils = SpanUtils()
        var drawableStart: Drawable = SkinManager.get().getDrawable(R.drawable.ic_jiangpin)
        drawableStart.setBounds(0, 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(17f))//必须设置图片大小，否则不显示
        var imageSpan: CenterImageSpan = CenterImageSpan(drawableStart, 1)
        // setSpans applies to the text appended just before it, so the single space is drawn as
        // the icon image.
        spanUtils.append(" ")
        spanUtils.setSpans(imageSpan)
        spanUtils.append(" 活动奖品：").append(item.title)
        title.setText(spanUtils.create())

        var des: TextView = holder.getView(R.id.tv_des) as TextView
        var spanUtils4: SpanUtils = SpanUtils()
        // With no expire_time, the row shows an invitation to join. Otherwise the expiry date
        // follows a label, coloured with color_e85b46.
        if (item.expire_time.isNullOrEmpty()) {
            spanUtils4.append("快来参加活动领取奖励吧 ")
        } else {
            spanUtils4.append("我的奖励到期时间：").append("${item.expire_time} ").setForegroundColor(SkinManager.get().getColor(R.color.color_e85b46))
        }
        var drawableRight: Drawable = SkinManager.get().getDrawable(R.drawable.ico_right)
        drawableRight.setBounds(0, 0, SizeUtils.dp2px(4f), SizeUtils.dp2px(8f))//必须设置图片大小，否则不显示
        var imageSpan4: CenterImageSpan = CenterImageSpan(drawableRight, 1)
        spanUtils4.append(" ")
        spanUtils4.setSpans(imageSpan4)
        des.setText(spanUtils4.create())


    }

    override fun getItemCount(): Int {
        // The cap counts data rows only, and footers are added on top, so a maxShowCount of 0
        // leaves only the footers.
        if (maxShowCount > -1) {
            return minOf(maxShowCount, data.size) + footerLayoutCount
        } else {
            return super.getItemCount()
        }
    }
}
