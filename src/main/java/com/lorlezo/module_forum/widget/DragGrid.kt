package com.lorlezo.module_forum.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.GridView
import com.lorlezo.lib_model.adapter.DragAdapter

/**
 * The grid of chosen experience tags, shown at full height: a long press picks a tag up and
 * dragging it over another cell swaps the two in its DragAdapter.
 */
class DragGrid @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    GridView(context, attrs, defStyle) {
    private var dragPosition = INVALID_POSITION

    init {
        setOnItemLongClickListener { _, _, position, _ ->
            dragPosition = position
            true
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (dragPosition != INVALID_POSITION) {
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> {
                    val to = pointToPosition(ev.x.toInt(), ev.y.toInt())
                    if (to != INVALID_POSITION && to != dragPosition) {
                        (adapter as? DragAdapter)?.exchange(dragPosition, to)
                        dragPosition = to
                    }
                    return true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragPosition = INVALID_POSITION
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
