/*
 * Forwards the dialog's dismiss event to the binder's dismissListener, and does nothing if that
 * listener is null.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.interfaces.OnDismissListener

class WriteDialogDismissListener(
        private val binder: WriteDialogBinder
) : OnDismissListener {

    override fun onDismiss() {
        binder.dismissListener?.invoke()
    }
}
