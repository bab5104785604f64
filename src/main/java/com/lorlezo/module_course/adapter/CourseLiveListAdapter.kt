/*
 * Binds each ItemLiveBean into the item_live row, where one RoundButton's fill, stroke, text
 * colour and label come from live_status. For statuses outside "1" to "3", they also depend on
 * is_make. Taps on that button are routed by the same status: an on-air item goes to the live-home
 * callback, an unbooked preview to the booking callback, a booked preview to a toast, and anything
 * else to the row's own click. updateData redraws one row after a bean in the list changes.
 */
package com.lorlezo.module_course.adapter

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class CourseLiveListAdapter : BaseQuickAdapter<ItemLiveBean, BaseViewHolder>(R.layout.item_live) {
    private var mMakeAnAppointmentListener: ((ItemLiveBean) -> Unit)? = null
    private var mToLiveHomeListener: ((ItemLiveBean) -> Unit)? = null

    /**
     * 去预约
     */
    fun setMakeAnAppointmentListener(lis: ((ItemLiveBean) -> Unit)?) {
        mMakeAnAppointmentListener = lis
    }

    /**
     * 去直播
     */
    fun setGoLiveHomeListener(list: ((ItemLiveBean) -> Unit)?) {
        mToLiveHomeListener = list
    }

    /**
     * Every branch sets all three colours and the label, because recycled rows would otherwise
     * keep the previous item's look.
     */
    override fun convert(holder: BaseViewHolder, item: ItemLiveBean) {
        val live_btn = holder.getView<RoundButton>(R.id.rb_live_btn)//直播按钮
        holder.setText(R.id.tv_live_name, item.name)//名字
        holder.setText(R.id.tv_live_time, item.live_time)//时间
        //直播状态	0:预告；1直播；2:回放生成中；3:已回放
        when (item.live_status) {
            "1" -> {
                //红色背景  红色边框  白色字体
                live_btn.setBtnSolidColor(SkinManager.get().getColor(R.color.color_e85b46))
                live_btn.setStrokeWidthAndColor(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.color_e85b46))
                live_btn.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                holder.setText(R.id.rb_live_btn, "正在直播，立即进入 >>")
            }
            "2" -> {
                //透明背景  灰色边框  灰色字体
                live_btn.setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
                live_btn.setStrokeWidthAndColor(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.color_bdc2ce))
                live_btn.setTextColor(SkinManager.get().getColor(R.color.color_bdc2ce))
                holder.setText(R.id.rb_live_btn, "回放生成中")
            }
            "3" -> {
                //蓝色背景  蓝色边框  白色字体
                live_btn.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
                live_btn.setStrokeWidthAndColor(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.blue_3982f7))
                live_btn.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                holder.setText(R.id.rb_live_btn, "看回放")
            }
            else -> {
                //判断是否预约
                if(item.is_make=="1"){
                    //已预约  透明背景  灰色边框  灰色字体
                    live_btn.setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
                    live_btn.setStrokeWidthAndColor(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.color_bdc2ce))
                    live_btn.setTextColor(SkinManager.get().getColor(R.color.color_bdc2ce))
                    holder.setText(R.id.rb_live_btn, "已预约")
                }else{
                    //未预约  蓝色背景  蓝色边框  白色字体
                    live_btn.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
                    live_btn.setStrokeWidthAndColor(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.blue_3982f7))
                    live_btn.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                    holder.setText(R.id.rb_live_btn, "预约")
                }
            }
        }
        // The handler captures item and holder from this bind, so a recycled row acts on its
        // newest item.
        live_btn.clickWithTrigger{
            // The styling above treats any status outside "1", "2" and "3" as a preview, but only
            // "0" reaches the booking logic here.
            if(item.live_status == "1"){
                mToLiveHomeListener?.invoke(item)
            }else if(item.live_status == "0"){
                if(item.is_make == "1"){
                    ToastUtils.showShort("已经预约")
                }else{
                    mMakeAnAppointmentListener?.invoke(item)
                }
            }else{
                // Replay and other statuses forward the tap to the row view, so the click handling
                // set on the whole item runs instead of a button callback.
                holder.itemView.performClick()
            }
        }
    }

    fun updateData(bean: ItemLiveBean) {
        // indexOf matches by equals, so a bean equal to no element gives -1.
        val index = data.indexOf(bean)
        // The range check skips -1. A null payload makes notifyItemChanged fully rebind the row,
        // so convert restyles the button from the bean's current fields.
        if (index in 0 until data.size) {
            notifyItemChanged(index, null)
        }
    }

}
