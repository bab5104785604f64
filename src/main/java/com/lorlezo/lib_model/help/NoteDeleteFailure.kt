/*
 * RxJava error handler for note deletion. It dismisses the owner's dialog and then shows a short
 * failure toast.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.extensions.shortToast
import io.reactivex.functions.Consumer

class NoteDeleteFailure(private val owner: NoteEditSubmitClick):Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        owner.dialog.doDismiss()
        shortToast("删除失败", owner.binder.context)
    }

}
