/*
 * Shows a reward center list whose parent rows (types 0 and 2) expand and collapse to reveal child
 * rows (type 1). A tap on a parent row toggles it through the base adapter's expand and collapse.
 * Each rebind redraws the arrow, divider and corners from the item's expanded flag. Child rows
 * show a reward record or an empty state. They then look at their neighbours in data to pick
 * margin, corner rounding and divider, so adjacent children draw as one card.
 */
package com.lorlezo.module_my.adapter

import android.content.res.ColorStateList
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.personal.ItemRewardCenter
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager

import java.util.ArrayList

/**
 * Items must be ItemRewardCenter instances, because convert casts every row to that type,
 * including its neighbours in data.
 */
class RewardCenterAdapter(data: ArrayList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        // Types 0 and 2 share the parent layout and bind identically, while type 1 uses the child
        // layout.
        addItemType(0, R.layout.item_reward_center_parent)
        addItemType(2, R.layout.item_reward_center_parent)
        addItemType(1, R.layout.item_reward_center)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        var tv_open: TextView = helper.getView(R.id.tv_i_r_c_p_open) as TextView
        if (item == null) {
            return
        }
        val  center: ItemRewardCenter= item as ItemRewardCenter
        // The listener reads layoutPosition at click time rather than capturing it, because
        // expanding or collapsing shifts later rows. Animation is off for both calls.
        helper.itemView.setOnClickListener {
            if(helper.itemViewType==1){
                return@setOnClickListener
            }
            val pos = helper.layoutPosition
            if (center.isExpanded()) {
                //折叠
                collapse(pos, false)
            } else {
                //展开
                expand(pos, false)
            }
        }
        when (helper.itemViewType) {
            0, 2 -> {
                if (0 == helper.itemViewType) {
                    helper.setText(R.id.tv_i_r_c_p_title, "${center.name}")
                } else {
                    helper.setText(R.id.tv_i_r_c_p_title, "${center.name}")
                }
                // A reward_num of zero or more is drawn in color_F16E69 with a plus sign. A
                // negative value already carries its minus sign and is drawn gray.
                if (center.reward_num.checkNullOrEmptyReturn0().toInt()>=0) {
                    helper.setTextColor(R.id.tv_i_r_c_p_day, SkinManager.get().getColor(R.color.color_F16E69))
                    helper.setText(R.id.tv_i_r_c_p_day,"+${center.reward_num}天")
                } else {
                    helper.setTextColor(R.id.tv_i_r_c_p_day, SkinManager.get().getColor(R.color.gray_999999))
                    helper.setText(R.id.tv_i_r_c_p_day,"${center.reward_num}天")
                }
                // In this holder, setGone with true shows the view, so tv_line_temp is visible
                // only while expanded. tv_open is rotated 180 degrees in that state and back to 0
                // when collapsed.
                if (center.isExpanded()) {
                    helper.setGone(R.id.tv_line_temp,true)
                    tv_open.rotation = 180.0f
                } else {
                    helper.setGone(R.id.tv_line_temp,false)
                    tv_open.rotation = 0.0f
                }
                tv_open.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
                val layout = helper.itemView as XUILinearLayout
                if (center.isExpanded()) {
                    layout.setRadius(SizeUtils.dp2px(10f))
                    layout.setHideRadiusSide(3)
                } else {
                    layout.setRadius(SizeUtils.dp2px(10f))
                    layout.setHideRadiusSide(0)
                }
            }

            1 -> {
                helper.setText(R.id.tv_title,center.name)
                if(center.haveReward){
                    // time is in seconds and is scaled to milliseconds before formatting, so "60"
                    // becomes 60000 ms.
                    helper.setText(R.id.tv_time,TimeUtils.millis2String(center.time.checkNullOrEmptyReturn0().toLong()*1000, "yyyy-MM-dd HH:mm"))
                    val tv_num:TextView = helper.getView(R.id.tv_num)
                    // Only an is_add of "1" counts as a gain. Any other value, null included, puts
                    // a minus sign before reward_num.
                    if ("1"==(center.is_add)) {
                        tv_num.setText("+${center.reward_num}天")
                        tv_num.setTextColor(SkinManager.get().getColor(R.color.color_e85f5a))
                    } else {
                        tv_num.setText("-${center.reward_num}天")
                        tv_num.setTextColor(SkinManager.get().getColor(R.color.gray_999999))
                    }
                    helper.setGone(R.id.ll_have_reward,true)
                    helper.setGone(R.id.rl_no_reward,false)
                }else{
                    helper.setGone(R.id.ll_have_reward,false)
                    helper.setGone(R.id.rl_no_reward,true)
                }
                try {
                    // Subtracting the header count turns the holder's adapter position into an
                    // index into data, so the neighbour lookups below address the same list.
                    val adapterPosition = helper.getAdapterPosition() - headerLayoutCount

                    var topData: ItemRewardCenter?=null
                    if(adapterPosition==0){
                        topData = null
                    }else{
                        topData = data.get(adapterPosition-1) as ItemRewardCenter
                    }

                    var bottomData: ItemRewardCenter?= null
                    if(adapterPosition==data.size-1){
                        bottomData=null
                    }else{
                        bottomData=data.get(adapterPosition+1) as ItemRewardCenter
                    }


                    // isShow holds only for the first data item, because any earlier item, parent
                    // or child, counts as a row above. isOk holds when this child is last or the
                    // next item is not a child.
                    var isShow = topData == null
                    var isOk = (bottomData == null || bottomData.item_type != 1)
                    val layout = helper.itemView as XUILinearLayout
                    val params = layout.layoutParams
                    if (params is RecyclerView.LayoutParams) {
                        params.setMarginStart(SizeUtils.dp2px(14f))
                        params.setMarginEnd(SizeUtils.dp2px(14f))
                        // Take data [parent, child, child] with no header. Index 1 has a parent
                        // above and a child below, so neither flag holds: it draws flat with zero
                        // top margin and shows tv_line. Index 2 is last, so only isOk holds: it
                        // gets no top margin, hide side 1 and no line.
                        if (isShow && isOk) {
                            params.topMargin= SizeUtils.dp2px(14f)
                            layout.setRadius(SizeUtils.dp2px(10f))
                            layout.setHideRadiusSide(0)
                            helper.setGone(R.id.tv_line,false)
                        } else if (isShow) {
                            params.topMargin= SizeUtils.dp2px(14f)
                            layout.setRadius(SizeUtils.dp2px(10f))
                            layout.setHideRadiusSide(3)
                            helper.setGone(R.id.tv_line,true)
                        } else if (isOk) {
                            params.topMargin= SizeUtils.dp2px(0f)
                            layout.setRadius(SizeUtils.dp2px(10f))
                            layout.setHideRadiusSide(1)
                            helper.setGone(R.id.tv_line,false)
                        } else {
                            params.topMargin= SizeUtils.dp2px(0f)
                            layout.setRadius(SizeUtils.dp2px(0f))
                            helper.setGone(R.id.tv_line,true)
                        }

                    }
                    // The white background is applied after the margin and corner choice for every
                    // child row.
                    layout.setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                }catch (e:Exception){
                }
            }
        }
    }

}
