/*
 * Receives errors from the digg request and ignores them.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

object DiggErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        //失败或出错
    }
}
