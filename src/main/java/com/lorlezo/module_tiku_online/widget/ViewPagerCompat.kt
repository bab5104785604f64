/*
 * ViewPager that neither intercepts nor handles touches while canMove is false, so child views
 * still get touches and setCurrentItem still changes pages.
 */
package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swiping can be switched off, so pages change only through setCurrentItem.
 */
class ViewPagerCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var canMove = true

    fun setCanLeftRightMove(canMove: Boolean) {
        this.canMove = canMove
    }

    /**
     * Returning false here leaves the touch to the child views.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = canMove && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent?): Boolean = canMove && super.onTouchEvent(ev)
}
