/*
 * A second do-nothing error consumer; any Throwable it receives is dropped.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

/**
 * 忽略错误
 */
object IgnoreErrorConsumer2 : Consumer<Throwable> {
    override fun accept(p0: Throwable) {
    }
}
