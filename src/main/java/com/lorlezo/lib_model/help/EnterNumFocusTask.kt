/*
 * Runnable that makes the given EditText focusable, focuses it and opens the soft keyboard through
 * the owner's context.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.kongzue.dialog.v3.CustomDialog

internal class EnterNumFocusTask(val editText: EditText, private val owner: EnterNumDialogBinder, private val view: View, private val dialog: CustomDialog) : Runnable {
    override fun run() {
        editText.apply {
            setFocusable(true)
            setFocusableInTouchMode(true)
            requestFocus()
            // Casts owner.context to Activity, so this throws ClassCastException unless that
            // context is an Activity.
            KeyboardUtils.showSoftInput(owner.context as Activity)
        }
    }


}
