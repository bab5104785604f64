/*
 * Horizontally scrolling row of TextView tabs built from month or day data and coloured by
 * currentTab. setNewData rebuilds the tabs, a tap updates currentTab and tells the
 * OnTabSelectListener, and every colour setter or currentTab change repaints all tabs through
 * updateTabs. The selected tab gets selectColor text on an indicatorColor background; the others
 * get unselectColor on transparent.
 */
package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.bean.linetiku.HighMonthsBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanGroupBean

/**
 * 学习计划的月份/日期标签条：选中项用指示色作底、选中文字色，其余为未选中文字色。
 */
class HighTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    /**
     * The scroll view's only child, since HorizontalScrollView allows just one; all tabs sit here
     * in index order.
     */
    private val container = LinearLayout(context)
    private var selectColor = Color.WHITE
    private var unselectColor = Color.BLACK
    private var indicatorColor = Color.BLUE
    private var listener: OnTabSelectListener? = null

    /**
     * The setter repaints at once; setting it from code does not call the listener, only a tap
     * does.
     */
    var currentTab = 0
        set(value) {
            field = value
            updateTabs()
        }

    init {
        isHorizontalScrollBarEnabled = false
        addView(container)
    }

    fun setTextSelectColor(color: Int) {
        selectColor = color
        updateTabs()
    }

    fun setTextUnselectColor(color: Int) {
        unselectColor = color
        updateTabs()
    }

    fun setIndicatorColor(color: Int) {
        indicatorColor = color
        updateTabs()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        this.listener = listener
    }

    fun setNewData(months: ArrayList<HighMonthsBean>) {
        // Month 3 is shown as "3月".
        setTitles(months.map { "${it.month}月" })
    }

    fun setNewData(days: ArrayList<HighClassPanGroupBean>, today: String) {
        // The day whose timeStr equals today shows 今天; the others show day, or an empty string
        // when it is null.
        setTitles(days.map { if (it.timeStr == today) "今天" else it.day.orEmpty() })
    }

    private fun setTitles(titles: List<String>) {
        // Old tabs are removed first; each click lambda keeps the index it was built with.
        container.removeAllViews()
        titles.forEachIndexed { index, title ->
            container.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(6f), SizeUtils.dp2px(12f), SizeUtils.dp2px(6f))
                setOnClickListener {
                    // Tapping the selected tab only reports a reselect; otherwise currentTab is
                    // set first, repainting the tabs, and then onTabSelect is called.
                    if (currentTab == index) listener?.onTabReselect(index) else {
                        currentTab = index
                        listener?.onTabSelect(index)
                    }
                }
            })
        }
        // A selection past the new end resets to 0 through the setter, so tab 5 with three new
        // titles becomes tab 0; otherwise updateTabs is called directly because the new views
        // still have default colours.
        if (currentTab >= titles.size) currentTab = 0 else updateTabs()
    }

    private fun updateTabs() {
        for (i in 0 until container.childCount) {
            // The cast holds because only setTitles adds children, and they are all TextViews.
            val tab = container.getChildAt(i) as TextView
            tab.setTextColor(if (i == currentTab) selectColor else unselectColor)
            tab.setBackgroundColor(if (i == currentTab) indicatorColor else Color.TRANSPARENT)
        }
    }
}
