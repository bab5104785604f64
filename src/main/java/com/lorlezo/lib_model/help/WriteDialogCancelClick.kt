/*
 * Passes a tap on to tvCancel by calling performClick, so that view's own handler runs.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

class WriteDialogCancelClick(
        private val tvCancel: TextView
) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        tvCancel.performClick()
    }
}
