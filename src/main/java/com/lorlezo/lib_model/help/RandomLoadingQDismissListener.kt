/*
 * Clears the helper's stored dialog and view when the dialog closes, so later setContent calls do
 * nothing.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.interfaces.OnDismissListener

internal class RandomLoadingQDismissListener(private val bind: RandomLoadingQDialogBind) : OnDismissListener {
    override fun onDismiss() {
        bind.helper.dialogLoadingQ = null
        bind.helper.viewLoadingQ = null
    }

}
