/*
 * Singleton RxJava Consumer of Throwable, meant to serve as a subscription's error callback.
 */
package com.lorlezo.module_tiku_online.fragment.random

import io.reactivex.functions.Consumer

internal object RandomQuestionFinishConsumer : Consumer<Throwable> {

    // 错误被忽略
    override fun accept(throwable: Throwable?) {
    }
}
