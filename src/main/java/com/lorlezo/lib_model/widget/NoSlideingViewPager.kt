/*
 * ViewPager whose swiping stays off until setScroll(true). While it is off, the pager intercepts
 * no touches, so children still receive them, and it consumes its own touches without paging.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSlideingViewPager : ViewPager {


    private var isScroll: Boolean = false

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isScroll) super.onInterceptTouchEvent(ev) else false

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isScroll) super.onTouchEvent(ev) else true

    }

    /**
     * Can be switched at any time; the next touch event uses the new value.
     */
    fun setScroll(scroll: Boolean) {
        isScroll = scroll
    }


}
