/*
 * Marks as selected the row whose layout position equals currentTabId, by setting the selected
 * flag of its title TextView.
 */
package com.lorlezo.lib_model.adapter

import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * The course categories to choose from; the current one is shown selected.
 */
class AllCourseTabSelectAdapter : BaseQuickAdapter<CourseHomeTabBean, BaseViewHolder>(R.layout.item_course_tab_select) {
    private var currentTabId = 0

    /**
     * Stores a row position and does not redraw, so the list shows the change only after its next
     * refresh.
     */
    fun setCurrentTabId(position: Int) {
        currentTabId = position
    }

    override fun convert(holder: BaseViewHolder, item: CourseHomeTabBean) {
        holder.setText(R.id.tv_tab_title, item.title)
        holder.getView<TextView>(R.id.tv_tab_title).isSelected = holder.layoutPosition == currentTabId
    }
}
