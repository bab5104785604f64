/*
 * Click handler that only dismisses the dialog it was built with.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

internal class SelectPapersCloseClick4(private val dialog: CustomDialog) : Function1<TextView, Unit> {

    override fun invoke(view: TextView) {
        dialog.doDismiss()
    }
}
