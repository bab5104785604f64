/*
 * On a failed note edit request, dismisses the owner's dialog and shows a short edit-failed toast.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.extensions.shortToast

import io.reactivex.functions.Consumer

class EditFailConsumer<T>(private val parent: NoteSubmitClick) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        parent.dialog.doDismiss()
        "笔记修改失败".shortToast(parent.owner.context!!)
    }
}
