/*
 * RxJava error handler for saving a new note. It only toasts and leaves the dialog open.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.extensions.shortToast
import io.reactivex.functions.Consumer

class NoteSubmitFailure(private val owner: NoteEditSubmitClick):Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        shortToast("保存失败", owner.binder.context)
    }

}
