/*
 * Click action that dismisses the given dialog, whichever TextView was tapped.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

class WxTeacherDismissAction(val dialog: CustomDialog): (TextView) -> Unit {
    override fun invoke(it: TextView) {
        dialog.doDismiss()
    }

}
