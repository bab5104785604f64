/*
 * Serves as the error handler for a real-question commit stream, and accept ignores the throwable.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import io.reactivex.functions.Consumer

/**
 * 真题提交失败的消费者（当前为空实现）。
 */
object RealCommitErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {}
}
