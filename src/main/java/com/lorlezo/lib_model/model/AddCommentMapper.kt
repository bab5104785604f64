/*
 * Stateless RxJava Function that hands each upstream value to WebManager.flatResult, so it fits
 * flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object AddCommentMapper : Function<Any, ObservableSource<Any>> {
    /**
     * Returns Observable, a narrower type than the declared ObservableSource.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
