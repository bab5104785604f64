/*
 * Receives the digg result on success and does nothing with it.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

object DiggSuccessConsumer : Consumer<Any> {
    override fun accept(it: Any?) {
        //成功
    }
}
