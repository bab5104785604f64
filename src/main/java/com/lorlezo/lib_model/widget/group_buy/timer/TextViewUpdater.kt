package com.lorlezo.lib_model.widget.group_buy.timer

import android.view.View
import android.widget.TextView

/**
 * Writes a countdown value into the TextView of a day cell or a time cell.
 */
class TextViewUpdater(private val dayTextId: Int, private val timeTextId: Int) {
    fun updateDay(view: View, value: String) {
        view.findViewById<TextView>(dayTextId)?.text = value
    }

    fun updateTime(view: View, value: String) {
        view.findViewById<TextView>(timeTextId)?.text = value
    }
}
