/*
 * Singleton RxJava Function that hands any upstream value to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object EditCommentMapper : Function<Any, ObservableSource<Any>> {
    /**
     * The Observable return narrows the declared ObservableSource.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
