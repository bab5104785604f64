/*
 * Handles a successful note edit. It toasts and marks the commit done, then reports code 2 to
 * vodResult with a note built from noteId, questionId and the edited text, and dismisses the
 * dialog.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.extensions.shortToast

import io.reactivex.functions.Consumer

class EditSuccessConsumer<T>(private val parent: NoteSubmitClick) : Consumer<Any> {
    override fun accept(t: Any) {
        "笔记修改成功".shortToast(parent.owner.context!!)
        parent.isCommitSuccess = true
        parent.owner.vodResult?.invoke(2,
            CourseNotes().apply {
                id = parent.owner.noteId
                vod_id = parent.owner.questionId
                content = parent.contentEdit.text.toString()
            }
        )
        parent.dialog.doDismiss()
    }
}
