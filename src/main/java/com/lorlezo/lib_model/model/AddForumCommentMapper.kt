/*
 * Singleton RxJava Function for flatMap that sends each value to WebManager.flatResult unchanged.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object AddForumCommentMapper : Function<Any, ObservableSource<Any>> {
    /**
     * Holds no state, so one instance serves every stream.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
