/*
 * Gives each grid cell dp-based gaps from its adapter position and column, using the
 * GridLayoutManager's spanCount, or 1 for any other manager.
 */
package com.lorlezo.lib_model.help

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils

/**
 * Spacing in dp between the cells of a grid, and at its left and right edges.
 */
class GridItemDecoration(
    private val horizontalSpan: Float,
    private val verticalSpan: Float,
    private val leftPadding: Float,
    private val rightPadding: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        val h = SizeUtils.dp2px(horizontalSpan)
        val left = SizeUtils.dp2px(leftPadding)
        val right = SizeUtils.dp2px(rightPadding)
        // With h=30px and 3 spans, column 0 gets right 20, column 1 gets 10 on each side and
        // column 2 gets left 20. Each inner gap is therefore 30, and the outer edges use the
        // paddings.
        outRect.left = if (column == 0) left else h * column / spanCount
        outRect.right = if (column == spanCount - 1) right else h - h * (column + 1) / spanCount
        // The first row gets no top gap.
        outRect.top = if (position < spanCount) 0 else SizeUtils.dp2px(verticalSpan)
    }
}
