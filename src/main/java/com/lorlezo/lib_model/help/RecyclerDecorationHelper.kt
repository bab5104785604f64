/*
 * Reserves and paints a line under list items. hasDivider decides for each adapter position, so a
 * subclass can skip items while offsets and drawing stay in step.
 */
package com.lorlezo.lib_model.help

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A line of height px in color under every item of a vertical list.
 */
open class RecyclerDecorationHelper(private val height: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    /**
     * Receives the adapter position and item count. With 5 items, the RecyclerDNoLastHelper
     * override returns true for positions 0 to 3 and false for 4.
     */
    open fun hasDivider(position: Int, count: Int): Boolean = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Without an adapter the count is 0.
        val count = parent.adapter?.itemCount ?: 0
        outRect.set(0, 0, 0, if (hasDivider(position, count)) height else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasDivider(parent.getChildAdapterPosition(child), count)) {
                // Unlike RecycleViewDivider, the line spans the parent's width inside its padding,
                // not the child's width.
                c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), (child.bottom + height).toFloat(), paint)
            }
        }
    }
}
