package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

/**
 * The oppose request needs nothing done with its answer.
 */
object OpposeSuccessConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
    }
}
