/*
 * Internal singleton RxJava Function that passes any input to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object EditForumCommentMapper : Function<Any, ObservableSource<Any>> {
    /**
     * The narrower Observable return type still fits ObservableSource.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
