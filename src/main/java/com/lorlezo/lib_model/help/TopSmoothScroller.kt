package com.lorlezo.lib_model.help

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls the target item to the top of the list.
 */
class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
}
