/*
 * A stateless BiFunction that ignores both inputs and always returns true, so it can serve as a
 * combiner wherever only the arrival of both values matters.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.BiFunction

internal object SubmitAllAnswerAlwaysTrue : BiFunction<Any, Any, Boolean> {
    override fun apply(t1: Any, t2: Any): Boolean {
        return true
    }
}
