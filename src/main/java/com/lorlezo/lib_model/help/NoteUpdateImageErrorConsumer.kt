/*
 * Error handler that turns the throwable into toast text through WebManager.setThrowable and shows
 * it briefly.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils

import io.reactivex.functions.Consumer

object NoteUpdateImageErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        ToastUtils.showShort(WebManager.setThrowable(t))
    }
}
