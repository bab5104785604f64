/*
 * Makes contentEdit focusable, gives it focus and opens the soft keyboard, as a Runnable that can
 * be posted to run later.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.widget.EditText

import com.blankj.utilcode.util.KeyboardUtils

class WriteDialogFocusRunnable(
        private val binder: WriteDialogBinder,
        private val contentEdit: EditText
) : Runnable {

    override fun run() {
        contentEdit.setFocusable(true)
        contentEdit.setFocusableInTouchMode(true)
        contentEdit.requestFocus()
        // The cast needs helper.mContext to be an Activity; any other Context throws
        // ClassCastException.
        KeyboardUtils.showSoftInput(binder.helper.mContext as Activity)
    }
}
