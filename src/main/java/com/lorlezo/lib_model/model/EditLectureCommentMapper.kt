/*
 * Stateless RxJava Function that forwards each upstream value to WebManager.flatResult, for use in
 * flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object EditLectureCommentMapper : Function<Any, ObservableSource<Any>> {
    /**
     * Keeps no state, so one shared instance serves all streams.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
