/*
 * Closes the given CustomDialog when the TextView it is attached to is tapped; the tapped view
 * itself is ignored.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

import com.kongzue.dialog.v3.CustomDialog

class WriteDialogCloseClick(
        private val dialog: CustomDialog
) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        dialog.doDismiss()
    }
}
