/*
 * Wraps the CommentListItemBean list from a response coded "200" in one CommentData, and otherwise
 * emits an error rewritten by WebManager.handleException.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.concurrent.Callable

object HomeCommentListByTimeMapper : Function<BaseObjectDto<java.util.ArrayList<CommentListItemBean>>, Observable<CommentData>> {
    override fun apply(t: BaseObjectDto<ArrayList<CommentListItemBean>>): Observable<CommentData> {
        return Observable.create<CommentData> {
            when (t.code) {
                "200" -> {
                    it.onNext(CommentData("", "", "", "", (t.data as ArrayList<CommentListItemBean>)))
                }
                else -> {
                    // Any other code, such as "500", produces an error whose message is
                    // WebManager.ERROR and whose cause carries the server message.
                    it.onError(Exception(WebManager.ERROR, Throwable(t.message)))
                }
            }
            // Has no effect after onError because the emitter has already terminated, so it
            // completes only the "200" path.
            it.onComplete()
        }.onErrorResumeNext(Function<Throwable, Observable<CommentData>> { throwable ->
            Observable.error(Callable { WebManager.handleException(throwable) })
        })
    }
}
