/*
 * On error, first reports failure to the listener together with the original list, then shows a
 * short toast built by WebManager.setThrowable.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean

import io.reactivex.functions.Consumer

class TcRealAnswerFailure(private val listener: (Boolean, List<TCUserAnswerCacheBean>) -> Unit,private val list: List<TCUserAnswerCacheBean>) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        //异常情况需要提示
        listener.invoke(false,list)
        ToastUtils.showShort(WebManager.setThrowable(it))
    }
}
