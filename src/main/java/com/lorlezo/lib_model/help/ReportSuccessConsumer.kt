/*
 * Success handler that ignores the response value and shows a fixed short toast.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils

import io.reactivex.functions.Consumer

object ReportSuccessConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        ToastUtils.showShort("举报成功")
    }
}
