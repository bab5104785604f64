/*
 * Combines any two results into true and discards both input values.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.BiFunction

object DeleteCommentCombiner : BiFunction<Any, Any, Boolean> {
    override fun apply(t1: Any, t2: Any): Boolean {
        return true
    }
}
