/*
 * A long press reports its position and starts a drag. During the drag, each move onto another
 * cell asks the adapter to exchange the two positions, and the drag goes on from the new cell
 * until the finger lifts or the gesture is cancelled. Only ForumTabDragAdapter and DragAdapter are
 * told to swap. onMeasure lets the grid grow to the height of all its rows.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.GridView
import com.lorlezo.lib_model.adapter.DragAdapter
import com.lorlezo.lib_model.adapter.ForumTabDragAdapter

/**
 * A grid shown at full height whose items are reordered by a long press and a drag; the long press is reported.
 */
class DragGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    GridView(context, attrs, defStyle) {
    interface onLongClick {
        fun longClick(position: Int)
    }

    private var longClick: onLongClick? = null
    private var dragPosition = INVALID_POSITION

    init {
        setOnItemLongClickListener { _, _, position, _ ->
            longClick?.longClick(position)
            // Set after the listener is called. Returning true consumes the long press, so no item
            // click follows it.
            dragPosition = position
            true
        }
    }

    fun setLongClick(longClick: onLongClick) {
        this.longClick = longClick
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (dragPosition != INVALID_POSITION) {
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> {
                    val to = pointToPosition(ev.x.toInt(), ev.y.toInt())
                    if (to != INVALID_POSITION && to != dragPosition) {
                        when (val a = adapter) {
                            is ForumTabDragAdapter -> a.exchange(dragPosition, to)
                            is DragAdapter -> a.exchange(dragPosition, to)
                        }
                        dragPosition = to
                    }
                    // Move events during a drag are consumed here and never reach the GridView, so
                    // the grid does not scroll.
                    return true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragPosition = INVALID_POSITION
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An AT_MOST spec with a size too large to limit lets the grid measure every row instead
        // of a scrolling window.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
