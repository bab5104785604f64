/*
 * Turns any RxJava error into a short toast, using the message text that WebManager.setThrowable
 * returns.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils

import io.reactivex.functions.Consumer

object ReportErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        ToastUtils.showShort(WebManager.setThrowable(t))
    }
}
