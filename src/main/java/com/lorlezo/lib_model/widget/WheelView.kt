/*
 * Draws the adapter's item texts in rows of fixed height centred on currentItem, with lines above
 * and below the middle row. A drag moves a pixel offset; each whole row of offset moves
 * currentItem by one, and on release the offset snaps to the nearest row. Listeners hear each
 * change of currentItem after clamping.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.adapter.AbstractWheelTextAdapter
import com.lorlezo.lib_model.listener.OnWheelChangedListener

/**
 * A vertical picker: the item in the middle is the current one; dragging turns the wheel.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = SizeUtils.sp2px(16f).toFloat()
    }
    private val listeners = mutableListOf<OnWheelChangedListener>()
    private var lastY = 0f
    private var offset = 0f

    var viewAdapter: AbstractWheelTextAdapter? = null
        set(value) {
            field = value
            invalidate()
        }
    var visibleItems = 5
        set(value) {
            field = value
            requestLayout()
        }
    var currentItem = 0
        set(value) {
            val count = viewAdapter?.getItemsCount() ?: 0
            // Clamped into the adapter's range; with no items it is 0, and a listener fires only
            // when the clamped value differs from the old one.
            val v = if (count == 0) 0 else value.coerceIn(0, count - 1)
            val old = field
            field = v
            if (old != v) listeners.forEach { it.onChanged(this, old, v) }
            invalidate()
        }

    fun addChangingListener(listener: OnWheelChangedListener) {
        listeners.add(listener)
    }

    private val itemHeight get() = SizeUtils.dp2px(40f)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The preferred height fits visibleItems rows, e.g. 5 rows of 40 dp.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val adapter = viewAdapter ?: return
        val center = height / 2f
        // One row beyond the visible ones on each side is drawn so partial rows appear while the
        // offset shifts them.
        val half = visibleItems / 2 + 1
        for (i in currentItem - half..currentItem + half) {
            if (i < 0 || i >= adapter.getItemsCount()) continue
            val y = center + (i - currentItem) * itemHeight + offset
            paint.color = if (i == currentItem) Color.parseColor("#333333") else Color.parseColor("#999999")
            // Subtracting half of ascent plus descent centres the text vertically on y.
            canvas.drawText(adapter.getItemText(i)?.toString() ?: "", width / 2f, y - (paint.ascent() + paint.descent()) / 2, paint)
        }
        paint.color = Color.parseColor("#E5E5E5")
        canvas.drawLine(0f, center - itemHeight / 2f, width.toFloat(), center - itemHeight / 2f, paint)
        canvas.drawLine(0f, center + itemHeight / 2f, width.toFloat(), center + itemHeight / 2f, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastY = event.y
            MotionEvent.ACTION_MOVE -> {
                offset += event.y - lastY
                lastY = event.y
                // Dragging down gives a positive offset and moves to earlier items. With rows of
                // 120 px, an offset of 250 moves back 2 rows and leaves 10; if clamping keeps the
                // item unchanged, the offset is cleared.
                val steps = (offset / itemHeight).toInt()
                if (steps != 0) {
                    val before = currentItem
                    currentItem -= steps
                    offset = if (before == currentItem) 0f else offset - (before - currentItem) * itemHeight
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // On release an offset past half a row moves one more item toward the drag, e.g.
                // 70 px with rows of 120 px.
                if (Math.abs(offset) > itemHeight / 2f) currentItem -= Math.signum(offset).toInt()
                offset = 0f
                invalidate()
            }
        }
        return true
    }
}
