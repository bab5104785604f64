/*
 * Binds course entries to home-page rows. Entries whose is_course is "2" show a live label and an
 * empty hours line; other entries show hour tags plus a colored red explanation. A row tap reaches
 * mItemClickListener only while the user is logged in.
 */
package com.lorlezo.module_course.adapter

import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R

/**
 * 课程主页模块适配器
 */
class CourseHomePageVideoAdapter : BaseQuickAdapter<CourseClassBean, BaseViewHolder>(R.layout.item_course_home_page) {

    var mItemClickListener : ((CourseClassBean?) -> Unit)? = null

    /**
     * 设置条目点击监听
     */
    fun setItemClickListener(lis : ((CourseClassBean?) -> Unit)) {
        mItemClickListener = lis
    }

    override fun convert(helper: BaseViewHolder, item: CourseClassBean?) {
        helper.setText(R.id.tv_title, item?.title)
        helper.setGone(R.id.tv_study_class_history, false)
        helper.getView<TextView>(R.id.tv_title).requestLayout()
        // Kotlin's equals on a nullable String returns false for null, so a null item takes the
        // else branch and gets an empty description.
        if (item?.is_course.equals("2")) {
            helper.setGone(R.id.tv_live_label, true)
            // The hours text is cleared explicitly because a recycled view may still hold text
            // from an earlier item that was not "2".
            helper.setText(R.id.tv_study_class_hours, "")
        }else {
            helper.setGone(R.id.tv_live_label, false)
            val spanUtils = SpanUtils()
            if (item != null) {
                if (item.hour_tags.checkNotEmpty()) {
                    spanUtils.append(item.hour_tags).append(" ")
                }
                if (item.red_explain.checkNotEmpty()) {
                    // This color is read from the context resources, not through SkinManager as in
                    // the other adapters.
                    spanUtils.append(item.red_explain).setForegroundColor(mContext.resources.getColor(R.color.color_c59b5b))
                }
            }
            helper.setText(R.id.tv_study_class_hours, spanUtils.create())
        }
        helper.itemView.clickWithTrigger {
            // While logged out, the tap returns at once and the listener is not called.
            if (!UserUtils.isLogin()) return@clickWithTrigger
            // The item can be null here, which matches the listener's nullable parameter.
            mItemClickListener?.invoke(item)
        }
    }
}
