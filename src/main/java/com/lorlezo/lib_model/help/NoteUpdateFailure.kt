/*
 * RxJava error handler for note updates. It dismisses the owner's dialog and then toasts that the
 * update failed.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.extensions.shortToast
import io.reactivex.functions.Consumer

class NoteUpdateFailure(private val owner: NoteEditSubmitClick):Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        owner.dialog.doDismiss()
        shortToast("笔记修改失败", owner.binder.context)
    }

}
