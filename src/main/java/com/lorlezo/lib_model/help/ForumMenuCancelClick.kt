/*
 * Dismisses the given dialog when its cancel TextView is tapped.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

class ForumMenuCancelClick(private val dialog: CustomDialog) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        dialog.doDismiss()
    }
}
