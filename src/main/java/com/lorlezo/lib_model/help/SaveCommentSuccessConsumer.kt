/*
 * On a saved comment, marks the commit done and dismisses the dialog, rewrites ctime as a date,
 * reports code 1 to vodResult, then toasts.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.shortToast

import io.reactivex.functions.Consumer

class SaveCommentSuccessConsumer<T>(private val parent: NoteSubmitClick) : Consumer<CourseNotes> {
    override fun accept(it: CourseNotes) {
        parent.isCommitSuccess = true
        parent.dialog.doDismiss()
        // ctime is treated as seconds: "86400" becomes 86,400,000 ms, which formats as 1970-01-02
        // in a UTC zone.
        val time = it.ctime.checkNullOrEmptyReturn0().toLong()
        it.ctime = TimeUtils.millis2String(time * 1000, "yyyy-MM-dd")
        parent.owner.vodResult?.invoke(1, it)
        "保存成功".shortToast(parent.owner.context!!)
    }
}
