package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Question pager of the test centre. In test-see mode only the first five pages can be reached,
 * so swiping forward stops on the fifth page; swiping back from it still works.
 */
class TestSeeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var testSeeModel = false
    private var downX = 0f
    private var blocked = false

    fun setTestSeeModel(testSeeModel: Boolean) {
        this.testSeeModel = testSeeModel
    }

    /**
     * From the fifth page on only a one-finger swipe back is handled. A gesture that moves left of
     * where it went down, or adds a finger, is cancelled (the page springs back) and ignored until
     * the next touch down.
     */
    private fun canMove(ev: MotionEvent?): Boolean {
        if (!testSeeModel || currentItem < 4 || ev == null) return true
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            blocked = false
        }
        if (!blocked && (ev.pointerCount > 1 || ev.x < downX)) {
            blocked = true
            val cancel = MotionEvent.obtain(ev)
            cancel.action = MotionEvent.ACTION_CANCEL
            super.onTouchEvent(cancel)
            cancel.recycle()
        }
        return !blocked
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = canMove(ev) && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent?): Boolean = canMove(ev) && super.onTouchEvent(ev)
}
