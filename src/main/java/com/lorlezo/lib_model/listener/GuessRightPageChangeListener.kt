/*
 * A ViewPager2 page callback that, whenever a page becomes selected, passes the held
 * SlidingTabLayout2 and the new position to CommonUtils.setTabStyle15To14.
 */
package com.lorlezo.lib_model.listener

import androidx.viewpager2.widget.ViewPager2

import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2

/**
 * PageChangeCallback可以监听position的切换。因为position对应的是下标，
 * 所以Tab标题位置应与页面位置一一对应
 */
class GuessRightPageChangeListener(var tabLayout2: SlidingTabLayout2) : ViewPager2
.OnPageChangeCallback() {
    override  fun onPageSelected(position: Int) {
        CommonUtils.setTabStyle15To14(tabLayout2, position)
    }
}
