/*
 * Error consumer that does nothing, so any received Throwable is dropped.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

/**
 * 忽略错误
 */
object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(p0: Throwable) {
    }
}
