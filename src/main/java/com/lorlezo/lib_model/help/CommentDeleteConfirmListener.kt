/*
 * Wraps a confirm callback: on true it calls `deleteListener` with the stored day and gag flag; on
 * false it does nothing.
 */
package com.lorlezo.lib_model.help

class CommentDeleteConfirmListener( private val deleteListener: ((isOff: String, isGag: Boolean) -> Unit)?,
private val day:String, private val isGag: Boolean):(Boolean)->Unit  {
    override fun invoke(isDismiss: Boolean) {
        if (isDismiss) {
            deleteListener?.invoke(day,isGag)
        }
    }

}
