package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Question pager of the test centre. In test-see mode only the first five pages can be reached,
 * so swiping stops on the fifth page.
 */
class TestSeeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var testSeeModel = false

    fun setTestSeeModel(testSeeModel: Boolean) {
        this.testSeeModel = testSeeModel
    }

    private fun canMove() = !testSeeModel || currentItem < 4

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = canMove() && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent?): Boolean = canMove() && super.onTouchEvent(ev)
}
