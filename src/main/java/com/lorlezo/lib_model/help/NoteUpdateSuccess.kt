/*
 * RxJava success handler for note updates. It marks the commit, dismisses the dialog, and reports
 * code 2 with the text and the http-prefixed image path.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.extensions.shortToast
import io.reactivex.functions.Consumer

class NoteUpdateSuccess(private val owner: NoteEditSubmitClick):Consumer<Any?> {
    override fun accept(it: Any?) {
        owner.isCommitSuccess = true
        owner.dialog.doDismiss()
        if (owner.binder.result != null) {
            owner.binder.result?.invoke(2, owner.contentEdit.text.toString(),
                    ImageShowUtils.appendImgUrlHttp(owner.binder.selectImgPath))
        }
        shortToast("笔记修改成功", owner.binder.context)
    }
}
