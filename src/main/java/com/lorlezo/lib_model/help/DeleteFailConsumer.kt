/*
 * On a failed delete request, dismisses the owner's dialog and shows a short delete-failed toast.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.extensions.shortToast

import io.reactivex.functions.Consumer

class DeleteFailConsumer<T>(private val parent: NoteSubmitClick) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        parent.dialog.doDismiss()
        "删除失败".shortToast(parent.owner.context!!)
    }
}
