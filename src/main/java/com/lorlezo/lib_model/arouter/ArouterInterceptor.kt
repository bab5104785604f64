/*
 * Logs each route's path as it passes through ARouter's interceptor chain, then lets the
 * navigation go ahead unchanged.
 */
package com.lorlezo.lib_model.arouter

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.blankj.utilcode.util.LogUtils

class ArouterInterceptor : IInterceptor {
    override fun init(context: Context?) {

    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (postcard != null) {
            LogUtils.d("devuser", "arouter", this, "ArouterInterceptor.process",
                "路由跳转", postcard.path)
        }
        // This always calls onContinue, even for a null postcard, so this interceptor never blocks
        // or changes a route. The ?. call does nothing when callback is null.
        callback?.onContinue(postcard)
    }

}
