/*
 * Forwards any TextView click to the cancel view by simulating its click.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

class CancelClickTrigger(private val tvCancel: TextView):(TextView) -> Unit{
    override fun invoke(view: TextView) {
        tvCancel.performClick()
    }
}
