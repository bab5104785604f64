/*
 * RxJava error consumer that turns a Throwable into a message through WebManager.setThrowable and
 * shows it as a short toast.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.functions.Consumer

internal object UnlockQuestionMediaErrorConsumer : Consumer<Throwable> {
    public override fun accept(it: Throwable) {
        ToastUtils.showShort(WebManager.setThrowable(it))
    }
}
