package com.lorlezo.lib_model.help

import android.content.Context

import com.blankj.utilcode.util.ToastUtils

/**
 * Toasts of the share cards.
 */
object ext {
    fun showToastError(context: Context?, msg: String) {
        ToastUtils.showShort(msg)
    }
}
