package com.lorlezo.lib_model.adapter

import android.content.Context

/**
 * The items of a WheelView: their count and the text of each.
 */
abstract class AbstractWheelTextAdapter(protected val context: Context) {
    abstract fun getItemsCount(): Int

    abstract fun getItemText(index: Int): CharSequence?
}
