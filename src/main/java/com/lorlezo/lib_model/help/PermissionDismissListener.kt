/*
 * Adapts an optional no-argument callback to a dialog dismiss listener; a null callback turns
 * dismissal into a no-op.
 */
package com.lorlezo.lib_model.help

import android.content.DialogInterface

private class PermissionDismissListener(private val dismissLis: (() -> Unit)? = null) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(p0: DialogInterface?) {
        dismissLis?.invoke()
    }
}
