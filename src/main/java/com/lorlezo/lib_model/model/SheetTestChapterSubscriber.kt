/*
 * Emits a single CommentData that wraps the comment list when the response succeeds; otherwise it
 * emits an error.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList

class SheetTestChapterSubscriber(private val dto: BaseObjectDto<ArrayList<CommentListItemBean>>): ObservableOnSubscribe<CommentData> {
    override fun subscribe(e: ObservableEmitter<CommentData>) {
        // Only the exact string "200" counts as success; the list goes into CommentData's fifth
        // argument, and the four before it are empty strings.
        if (dto.code == "200") {
            e.onNext(CommentData("", "" ,""
                    ,"" ,dto.data))
        } else {
            // WebManager.ERROR becomes the exception's message, while the server's message is
            // carried as its cause.
            e.onError(Exception(WebManager.ERROR, Throwable(dto.message)))
        }
        e.onComplete()
    }
}
