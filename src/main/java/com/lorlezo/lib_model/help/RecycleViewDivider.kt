/*
 * Reserves a flat strip after each list item in getItemOffsets and paints it at the same spot in
 * onDraw. The strip goes below each child in vertical lists and to its right otherwise.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider of dividerHeight px between the items of a list laid out in orientation. color is a
 * colour value or a colour resource id.
 */
class RecycleViewDivider(context: Context, private val orientation: Int, private val dividerHeight: Int, color: Int) :
    RecyclerView.ItemDecoration() {
    /**
     * The colour is first treated as a resource id. If that lookup throws, as it does for a plain
     * ARGB value such as 0xFFEEEEEE, the number itself is used as the colour.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = try {
            context.resources.getColor(color)
        } catch (e: Exception) {
            color
        }
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any orientation other than VERTICAL is treated as horizontal. The last item gets a strip
        // too.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, dividerHeight, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip spans only the child's own width, so a parent with padding or children
                // with margins leave gaps at the ends.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + dividerHeight).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + dividerHeight).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
