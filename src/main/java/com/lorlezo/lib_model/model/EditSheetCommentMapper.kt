/*
 * Stateless RxJava Function that passes any value to WebManager.flatResult and returns its
 * Observable.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object EditSheetCommentMapper : Function<Any, ObservableSource<Any>> {
    /**
     * The return type narrows ObservableSource to Observable.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
