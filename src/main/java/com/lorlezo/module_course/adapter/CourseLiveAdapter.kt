/*
 * Binds each live-session item into the item_course_live row. The is_on_air flag picks the status
 * badge, the colour of the time text and whether the action button shows. The started and ended
 * seconds become an HH:mm range. Two optional callbacks receive the bound item when the action
 * button or the go-course view is tapped, and taps are throttled.
 */
package com.lorlezo.module_course.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.module_course.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class CourseLiveAdapter :
        BaseQuickAdapter<ItemCourseLiveDate, BaseViewHolder>(R.layout.item_course_live) {
    /**
     * Receives the item when tv_make is tapped, and a null value makes the tap do nothing. The
     * click handler reads this property at tap time, so assigning it after binding still takes
     * effect.
     */
    var liveMakeClickListener:((ItemCourseLiveDate?)->Unit)? = null
    /**
     * Works the same way as the make listener, but for tv_go_course.
     */
    var goCourseClickListener:((ItemCourseLiveDate?)->Unit)? = null
    fun setLiveMakeClickLis(lis:((ItemCourseLiveDate?)->Unit)?){
        this.liveMakeClickListener = lis
    }
    fun setGoCourseClickLis(lis:((ItemCourseLiveDate?)->Unit)?){
        this.goCourseClickListener = lis
    }
    override fun convert(helper: BaseViewHolder, item: ItemCourseLiveDate?) {
        when (item?.is_on_air) {
            "1" -> {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_red_ract_3_1)
                helper.setText(R.id.tv_status, "直播中")
                helper.setTextColor(
                        R.id.tv_time,
                        mContext.resources.getColor(R.color.red_f16e69)
                )
                // In this BaseViewHolder, setGone(id, true) makes the view visible and false hides
                // it, so the button shows only for items that are on air or not yet started.
                helper.setGone(R.id.tv_make,true)
                helper.setBackgroundRes(R.id.tv_make,R.drawable.shape_radius_blue_ract_12_1)
                helper.setText(R.id.tv_make,"观看直播")
            }
            "0" -> {
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_gray_3)
                helper.setText(R.id.tv_status, "未开始")
                helper.setTextColor(
                        R.id.tv_time,
                        mContext.resources.getColor(R.color.gray_999999)
                )
                helper.setGone(R.id.tv_make,true)
                // Any value other than "1", including null, counts as not yet booked and offers
                // booking.
                if(item?.is_make != "1"){
                    helper.setBackgroundRes(R.id.tv_make,R.drawable.shape_radius_blue_ract_12_1)
                    helper.setText(R.id.tv_make,"预约")
                }else{
                    helper.setBackgroundRes(R.id.tv_make, R.drawable.shape_radius_gray_ract_12_1)
                    helper.setText(R.id.tv_make,"已预约")
                }
            }
            else -> {
                // Any status other than "1" or "0", including a null item, is shown as ended.
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_radius_gray_3)
                helper.setText(R.id.tv_status, "已结束")
                helper.setTextColor(
                        R.id.tv_time,
                        mContext.resources.getColor(R.color.gray_999999)
                )
                helper.setGone(R.id.tv_make, false)
            }
        }
        if(TextUtils.isEmpty(item?.started)){
            helper.setText(R.id.tv_time,"")
        }else{
            // started and ended are epoch seconds, multiplied by 1000 for Date's milliseconds and
            // formatted in the device time zone. For example, started "3600" and ended "7200" in
            // UTC give "01:00-02:00".
            helper.setText(R.id.tv_time, "${SimpleDateFormat("HH:mm").format(Date(item!!.started!!.toLong()*1000)).toString()}-${SimpleDateFormat("HH:mm").format(Date(item.ended!!.toLong()*1000)).toString()}")
        }
        helper.setText(R.id.tv_name,item?.name.toString())
        helper.setText(R.id.tv_content,"所属课程："+item?.title)
        // throttleFirst passes the first click and drops any further clicks within the next 300
        // ms. The listener gets the item captured at this bind.
        RxView.clicks(helper.getView<View>(R.id.tv_make)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            this.liveMakeClickListener?.invoke(item)
        }
        RxView.clicks(helper.getView<View>(R.id.tv_go_course)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            this.goCourseClickListener?.invoke(item)
        }
    }
}
