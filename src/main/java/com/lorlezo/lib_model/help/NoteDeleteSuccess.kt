/*
 * RxJava success handler for note deletion. It marks the commit as done, toasts, and reports code
 * 3 with empty strings. It then posts "update_note_list" and dismisses the dialog.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.extensions.shortToast
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class NoteDeleteSuccess(private val owner: NoteEditSubmitClick):Consumer<Any?> {
    override fun accept(it: Any?) {
        owner.isCommitSuccess = true
        shortToast("删除成功", owner.binder.context)
        owner.binder.result?.invoke(3, "", "")
        EventBus.getDefault().post("update_note_list")
        owner.dialog.doDismiss()
    }
}
