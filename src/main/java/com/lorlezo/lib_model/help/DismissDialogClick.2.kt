/*
 * Dismisses the given CustomDialog whenever invoked with a TextView; the view argument is ignored.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

import com.kongzue.dialog.v3.CustomDialog

class DismissDialogClick(private val dialog: CustomDialog):(TextView) -> Unit{
    override fun invoke(view: TextView) {
        dialog.doDismiss()
    }
}
