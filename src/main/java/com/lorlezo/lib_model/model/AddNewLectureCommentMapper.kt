/*
 * Internal singleton mapper that forwards any upstream value to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object AddNewLectureCommentMapper : Function<Any, ObservableSource<Any>> {
    /**
     * Returns an Observable, which is narrower than the declared ObservableSource.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
