/*
 * Passes a tap on to tvSend by calling performClick, so its existing send handler runs.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

class WriteDialogSendClick(
        private val tvSend: TextView
) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        tvSend.performClick()
    }
}
