/*
 * Stateless RxJava Function for flatMap that passes each value to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object AddSheetCommentByQuestionMapper : Function<Any, ObservableSource<Any>> {
    /**
     * Nothing is checked here; the value goes to flatResult as it is.
     */
    override fun apply(it: Any): Observable<Any> {
        return WebManager.flatResult(it)
    }
}
