/*
 * Stateless mapper for flatMap that returns WebManager.flatResult of each incoming value.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object EditExperienceCommentMapper : Function<Any, ObservableSource<Any>> {
    /**
     * The value is passed on without checks.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
