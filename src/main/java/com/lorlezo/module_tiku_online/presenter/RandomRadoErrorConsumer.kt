/*
 * Shows any RxJava error as a short toast, using the text WebManager.setThrowable builds from the
 * throwable.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.functions.Consumer

internal object RandomRadoErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        ToastUtils.showShort(WebManager.setThrowable(e))
    }
}
