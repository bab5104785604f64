/*
 * Focuses the answer field and forces the soft keyboard up when run.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils

/**
 * @Description 请求焦点 + 拉起键盘的 Runnable。
 */
class ShowAnswerKeyboardRunnable(
    private val state: AnswerDialogState,
    private val contentEdit: EditText
) : Runnable {
    /**
     * state.helper.context must be an Activity, or the cast throws ClassCastException.
     */
    override fun run() {
        // Focusability is enabled first, because requestFocus fails on a view that cannot take
        // focus.
        contentEdit.isFocusable = true
        contentEdit.isFocusableInTouchMode = true
        contentEdit.requestFocus()
        //强制弹起键盘
        KeyboardUtils.showSoftInput(state.helper.context as Activity)
    }
}
