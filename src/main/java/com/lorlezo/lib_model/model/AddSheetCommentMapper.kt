/*
 * Singleton mapper that returns WebManager.flatResult of whatever upstream value it receives.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object AddSheetCommentMapper : Function<Any, ObservableSource<Any>> {
    /**
     * The narrower Observable return still meets the ObservableSource contract.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
