/*
 * Replaces an upstream error with an Observable that fails with WebManager.handleException's
 * result, computed per subscriber through ErrorCallable.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.comment.CommentData
import io.reactivex.Observable
import io.reactivex.functions.Function

object ErrorResumeFunction : Function<Throwable, Observable<CommentData>> {
    override fun apply(t: Throwable): Observable<CommentData> {
        return Observable.error(ErrorCallable(t))
    }
}
