/*
 * Turns any error into a short toast, using the text that WebManager.setThrowable builds from the
 * Throwable.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils

import io.reactivex.functions.Consumer

internal object TcRealAnswerErrorToast : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        ToastUtils.showShort(WebManager.setThrowable(it))
    }
}
