/*
 * Click handler that only dismisses the dialog it was built with.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

internal class SelectPapersCloseClick6(private val dialog: CustomDialog) : (TextView) -> Unit {

    override fun invoke(it: TextView) {
        dialog.doDismiss()
    }
}
