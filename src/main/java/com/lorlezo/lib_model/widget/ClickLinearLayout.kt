/*
 * A LinearLayout that keeps every touch for itself instead of passing it to its children.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

open class ClickLinearLayout : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    //拦截所有的事件
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true on every event stops children from ever receiving touches, so the
        // layout's own click handling fires wherever it is tapped.
        return true
    }
}
