package com.lorlezo.lib_model.help

import android.widget.EditText

/**
 * Brings up the keyboard for the forum write-comment box unless the dialog has closed meanwhile.
 */
class ShowKeyboardRunnable(private val binder: WriteCommentDialogBinder, private val contentEdit: EditText) : Runnable {
    companion object {
        var useKeyboard = true
    }

    init {
        useKeyboard = true
    }

    override fun run() {
        if (useKeyboard) {
            WriteDialogFocusRunnable(binder, contentEdit).run()
        }
    }
}
