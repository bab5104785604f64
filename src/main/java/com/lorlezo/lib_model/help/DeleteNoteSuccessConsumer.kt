/*
 * Handles a successful note delete. It marks the commit done, toasts, and reports code 3 to
 * vodResult with a note carrying only the id and vod_id, then dismisses the dialog.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.extensions.shortToast

import io.reactivex.functions.Consumer

class DeleteNoteSuccessConsumer<T>(private val parent: NoteSubmitClick) : Consumer<Any> {
    override fun accept(t: Any) {
        parent.isCommitSuccess = true
        "删除成功".shortToast(parent.owner.context!!)
        parent.owner.vodResult?.invoke(3,
            CourseNotes().apply {
                id = parent.owner.noteId
                vod_id = parent.owner.questionId
            }
        )
        parent.dialog.doDismiss()
    }
}
