/*
 * Receives push tag, alias and mobile-number operation results in one shared instance and only
 * logs them. No method here uses its context argument.
 */
package com.lorlezo.lib_model.help

import android.content.Context

import cn.jpush.android.api.JPushMessage

import com.blankj.utilcode.util.LogUtils

/**
 * Receives the results of the push tag, alias and mobile number operations and logs them.
 */
class TagAliasOperatorHelper private constructor() {
    companion object {
        /**
         * Created on the first getInstance call. The private constructor keeps this the only
         * instance.
         */
        private val single by lazy { TagAliasOperatorHelper() }

        @JvmStatic
        fun getInstance(): TagAliasOperatorHelper = single
    }

    /**
     * The sequence logged here pairs a result with the request that started it, and errorCode
     * tells whether that request succeeded.
     */
    fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        LogUtils.d("push tag result", jPushMessage.sequence, jPushMessage.errorCode)
    }

    fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        LogUtils.d("push check tag result", jPushMessage.sequence, jPushMessage.errorCode)
    }

    fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        // Unlike the other callbacks, this one logs the alias instead of the sequence.
        LogUtils.d("push alias result", jPushMessage.errorCode, jPushMessage.alias)
    }

    fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        LogUtils.d("push mobile number result", jPushMessage.sequence, jPushMessage.errorCode)
    }
}
