/*
 * Shows a short toast with the message WebManager builds from a loading error.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import io.reactivex.functions.Consumer

object ShowQMenuErrorConsumerSecond:Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // 加载错误
        ToastUtils.showShort(WebManager.setThrowable(t))
    }
}
