/*
 * Takes a value of any type, passes it to WebManager.flatResult, and overrides the
 * ObservableSource return with the narrower Observable, which Kotlin allows.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object EditSheetQuestionCommentMapper : Function<Any, ObservableSource<Any>> {
    override fun apply(t: Any): Observable<Any> {
        return WebManager.flatResult(t)
    }
}
