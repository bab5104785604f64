/*
 * Forwards each dialog dismissal to the binder's dismissListener; when that listener is null,
 * nothing happens.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.interfaces.OnDismissListener

class AddCommentDismissListener(private val binder: AddCommentDialogBinder) : OnDismissListener {
    override fun onDismiss() {
        binder.dismissListener?.invoke()
    }
}
