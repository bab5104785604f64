/*
 * Shows a short toast built from a failed comment request's throwable, using the dialog handler's
 * context.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.extensions.shortToast

import io.reactivex.functions.Consumer

class CommentErrorConsumer(private val outer: NoteSubmitClick) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        WebManager.setThrowable(t).shortToast(outer.outer.context)
    }

}
