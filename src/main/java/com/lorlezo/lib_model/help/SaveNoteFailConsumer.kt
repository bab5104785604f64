/*
 * On a failed note save, only shows a short save-failed toast, without touching the dialog or
 * commit flag.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.extensions.shortToast

import io.reactivex.functions.Consumer

class SaveNoteFailConsumer<T>(val parent: NoteSubmitClick) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        "保存失败".shortToast(parent.owner.context!!)
    }
}
