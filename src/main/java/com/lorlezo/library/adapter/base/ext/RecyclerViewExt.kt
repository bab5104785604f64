/*
 * Each helper sets a layout manager or adapter on the receiver and returns it unchanged. Every
 * layout manager is built from the RecyclerView's own context. The top-snapping manager replaces
 * LinearLayoutManager's smooth scroll with a LinearSmoothScroller that aligns the target with the
 * start. bindList is separate from the chain: it registers a change callback that turns every list
 * change into a full adapter refresh.
 */
package com.lorlezo.library.adapter.base.ext

import android.content.Context
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's RecyclerView shorthands; each returns the RecyclerView so calls chain:
 * rv.linear().adapter(a).
 */
fun RecyclerView.adapter(adapter: RecyclerView.Adapter<*>): RecyclerView {
    this.adapter = adapter
    return this
}

fun RecyclerView.linear(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    return this
}

fun RecyclerView.linearHor(): RecyclerView {
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    return this
}

/**
 * GridLayoutManager(context, spanCount) lays rows out vertically with spanCount columns.
 */
fun RecyclerView.grid(spanCount: Int): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount)
    return this
}

/**
 * Vertical list whose smoothScrollToPosition brings the target row to the top.
 */
fun RecyclerView.smoothScrollerLinear(): RecyclerView {
    layoutManager = TopSmoothLinearLayoutManager(context)
    return this
}

/**
 * Private, so it is reachable only through smoothScrollerLinear.
 */
private class TopSmoothLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // SNAP_TO_START puts the target's top edge at the list's top, instead of scrolling
            // only until the row is visible. The horizontal preference keeps its default, since
            // this manager scrolls vertically.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        // The target must be set before startSmoothScroll, because the scroller reads it when it
        // starts.
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}

/**
 * Redraws the adapter whenever the observable list changes; the list is expected to be the
 * adapter's own data (setNewInstance(list)).
 */
fun <T> bindList(list: ObservableList<T>, adapter: RecyclerView.Adapter<*>?) {
    // With a null adapter no callback is registered, so later list changes redraw nothing.
    if (adapter == null) return
    list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        // Every callback ignores its positions and counts and calls notifyDataSetChanged, so
        // RecyclerView rebinds all rows and runs no per-item animations.
        override fun onChanged(sender: ObservableList<T>) = adapter.notifyDataSetChanged()
        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) = adapter.notifyDataSetChanged()
        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) = adapter.notifyDataSetChanged()
        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) = adapter.notifyDataSetChanged()
        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) = adapter.notifyDataSetChanged()
    })
}
