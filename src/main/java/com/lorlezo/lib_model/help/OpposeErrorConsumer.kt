/*
 * Receives errors from the oppose request and ignores them.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

object OpposeErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        //失败或出错
    }
}
