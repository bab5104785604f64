/*
 * Error handler for comment edits that shows a short toast with WebManager.setThrowable's text for
 * the error.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils

import io.reactivex.functions.Consumer

object EditCommentErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        ToastUtils.showShort(WebManager.setThrowable(t))
    }
}
