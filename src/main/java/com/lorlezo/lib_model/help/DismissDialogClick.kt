/*
 * Click handler that closes the given dialog, ignoring the clicked TextView.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

/**
 * @Description 点击时关闭 dialog。
 */
class DismissDialogClick(private val dialog: CustomDialog) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        dialog.doDismiss()
    }
}
