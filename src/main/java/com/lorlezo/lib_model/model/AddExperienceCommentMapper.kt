/*
 * Stateless mapper that passes each upstream value to WebManager.flatResult and returns the
 * Observable it gives back.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object AddExperienceCommentMapper : Function<Any, ObservableSource<Any>> {
    /**
     * Narrows the declared ObservableSource return to Observable.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
