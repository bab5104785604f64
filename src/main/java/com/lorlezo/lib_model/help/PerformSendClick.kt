package com.lorlezo.lib_model.help

import android.widget.TextView

/**
 * @Description 点击时转发为 tvSend 的 performClick。
 */
class PerformSendClick(private val tvSend: TextView) : (TextView) -> Unit {
    /**
     * Reuses tvSend's own listener, so both buttons behave the same.
     */
    override fun invoke(p1: TextView) {
        tvSend.performClick()
    }
}
