/*
 * Handles a failed add-new request: toasts the error message WebManager builds from the throwable,
 * then reports false.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils

import io.reactivex.functions.Consumer

class AddNewTiKuErrorConsumer<T>(private val result: (Boolean) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtils.showShort(t.let { WebManager.setThrowable(it) })
        result.invoke(false)}
}
