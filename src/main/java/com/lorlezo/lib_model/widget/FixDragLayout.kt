/*
 * A frame layout that stops its ancestors from intercepting a gesture once it moves along the
 * configured axis, so enclosing scroll containers don't take horizontal or vertical drags from its
 * children. The axis comes from android:orientation and defaults to horizontal. Interception
 * itself is left to the FrameLayout default; this view only tells its parent whether to stay out.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.lorlezo.lib_model.R

class FixDragLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    private var isDragged: Boolean = false
    /**
     * Scaled system slop; movement at or below it never counts as a drag.
     */
    private val touchSlop: Int

    val HORIZONTAL = 0
    val VERTICAL = 1

    private var orientation: Int = HORIZONTAL

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.FixDragLayout)
            orientation = array.getInt(R.styleable.FixDragLayout_android_orientation, HORIZONTAL)
            array.recycle()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev!!.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragged) {
                    val deltaX = Math.abs(ev!!.x - downX)
                    val deltaY = Math.abs(ev!!.y - downY)
                    when {
                        // With slop 8, moving 20 px across and 5 down is a horizontal drag; 20
                        // down and 5 across is not.
                        orientation == HORIZONTAL -> isDragged = deltaX > touchSlop && deltaX > deltaY
                        orientation == VERTICAL -> isDragged = deltaY > touchSlop && deltaY > deltaX
                    }
                }
                // Sent on every move, so once a drag is detected the parent stays blocked until up
                // or cancel.
                parent.requestDisallowInterceptTouchEvent(isDragged)
            }
            MotionEvent.ACTION_CANCEL -> {
                isDragged = false
                // Releases the parent when the gesture ends.
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP -> {
                isDragged = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
