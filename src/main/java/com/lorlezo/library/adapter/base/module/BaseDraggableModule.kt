/*
 * Long-press drag reorders the adapter's data through an ItemTouchHelper that is created with the
 * module. Only data rows get movement flags, in all four directions, and swiping stays off. A drop
 * moves the item through the data list one step at a time, then notifies the adapter with adapter
 * positions. Nothing happens until attachToRecyclerView is called. dragEnabled is read on each
 * long press, so it can be changed after attaching.
 */
package com.lorlezo.library.adapter.base.module

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import java.util.Collections

/**
 * Long-press drag to reorder the data rows. Dragging is off until setDragEnabled(true).
 */
open class BaseDraggableModule(private val baseQuickAdapter: BaseQuickAdapter<*, *>) {

    private var dragEnabled = false

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    fun isDragEnabled(): Boolean = dragEnabled

    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Header, footer and empty rows get no flags, so they can never be picked up.
            if (!isDataRow(viewHolder)) return makeMovementFlags(0, 0)
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            return makeMovementFlags(dragFlags, 0)
        }

        override fun isLongPressDragEnabled(): Boolean = dragEnabled

        override fun isItemViewSwipeEnabled(): Boolean = false

        override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Refusing non-data targets keeps a dragged row from entering the header or footer
            // area.
            if (!isDataRow(target)) return false
            // Adapter positions include header-layout rows; with one header, adapter position 4 is
            // data index 3.
            val from = source.adapterPosition - baseQuickAdapter.headerLayoutCount
            val to = target.adapterPosition - baseQuickAdapter.headerLayoutCount
            val data = baseQuickAdapter.data
            // Catches positions such as NO_POSITION (-1), which become negative after the
            // subtraction.
            if (from !in data.indices || to !in data.indices) return false
            // Adjacent swaps act as a remove-and-insert: moving from 1 to 3 swaps (1,2) and then
            // (2,3), so the item lands at 3 and the old items 2 and 3 shift up to 1 and 2.
            if (from < to) {
                for (i in from until to) Collections.swap(data, i, i + 1)
            } else {
                for (i in from downTo to + 1) Collections.swap(data, i, i - 1)
            }
            // Notifies with adapter positions, not the data indices used for the swaps.
            baseQuickAdapter.notifyItemMoved(source.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    })

    /**
     * Any other type counts as a data row, including section header types.
     */
    private fun isDataRow(viewHolder: RecyclerView.ViewHolder): Boolean = when (viewHolder.itemViewType) {
        BaseQuickAdapter.HEADER_VIEW, BaseQuickAdapter.FOOTER_VIEW, BaseQuickAdapter.EMPTY_VIEW -> false
        else -> true
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }
}
