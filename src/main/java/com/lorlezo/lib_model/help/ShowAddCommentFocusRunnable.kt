/*
 * Runnable that focuses the comment input and opens the soft keyboard for the helper's context.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.widget.EditText

import com.blankj.utilcode.util.KeyboardUtils

class ShowAddCommentFocusRunnable(
    private val helper: CommentDialogHelper,
    private val contentEdit: EditText
) : Runnable {

    override fun run() {
        // requestFocus has no effect on a view that cannot take focus, so both flags are set
        // first.
        contentEdit.isFocusable = true
        contentEdit.isFocusableInTouchMode = true
        contentEdit.requestFocus()
        // The cast throws if helper.context is not an Activity.
        KeyboardUtils.showSoftInput(helper.context as Activity)
    }
}
