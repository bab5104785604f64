/*
 * Click handler that forwards any click to tvCancel, running that view's own click listener.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

/**
 * @Description 点击时转发为 tvCancel 的 performClick。
 */
class PerformCancelClick(private val tvCancel: TextView) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        tvCancel.performClick()
    }
}
