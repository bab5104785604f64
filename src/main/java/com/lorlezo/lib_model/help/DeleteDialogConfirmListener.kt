package com.lorlezo.lib_model.help

/**
 * Confirming the delete dialog hands the gag days and the gag flag to deleteListener.
 */
class DeleteDialogConfirmListener(
    private val deleteListener: ((day: String, isGag: Boolean) -> Unit)?,
    private val day: String,
    private val isGag: Boolean
) : (Boolean) -> Unit {
    override fun invoke(confirm: Boolean) {
        if (confirm) {
            deleteListener?.invoke(day, isGag)
        }
    }
}
