package com.lorlezo.lib_model.help

import android.widget.EditText

import com.blankj.utilcode.util.KeyboardUtils

/**
 * Focuses the message box and brings up the keyboard once the dialog is shown.
 */
class ShowCommentFocusRunnable(private val binder: AddCommentDialogBinder, private val etComment: EditText?) : Runnable {
    override fun run() {
        etComment?.let {
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.requestFocus()
            KeyboardUtils.showSoftInput(it)
        }
    }
}
