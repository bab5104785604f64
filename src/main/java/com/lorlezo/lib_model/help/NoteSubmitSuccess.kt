/*
 * RxJava success handler for saving a new note. It marks the commit, dismisses the dialog, reports
 * code 1 and may post a question-refresh event.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.extensions.shortToast
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class NoteSubmitSuccess(
    private val owner: NoteEditSubmitClick,
) : Consumer<Any?> {
    override fun accept(it: Any?) {
        owner.isCommitSuccess = true
        owner.dialog.doDismiss()
        if (owner.binder.result != null) {
            owner.binder.result?.invoke(1, owner.contentEdit.text.toString(),
                    ImageShowUtils.appendImgUrlHttp(owner.binder.selectImgPath))
        }
        if (owner.binder.isNeedSendRefreshQuestionNote) {
            // Enum constants are single shared instances, so this value stays set on
            // REFRESH_QUESTION_NOTE until the next post overwrites it.
            val event = EventEnum.REFRESH_QUESTION_NOTE
            event.value = owner.binder.questionId
            EventBus.getDefault().post(event)
        }
        shortToast("保存成功", owner.binder.context)
    }
}
