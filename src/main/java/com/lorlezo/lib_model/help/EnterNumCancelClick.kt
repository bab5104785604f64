/*
 * Closes the given dialog when invoked with a tapped TextView, ignoring that view.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

internal class EnterNumCancelClick(private val dialog: CustomDialog) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        dialog.doDismiss()
    }

}
