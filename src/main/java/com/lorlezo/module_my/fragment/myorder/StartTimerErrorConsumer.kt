/*
 * A stateless RxJava error consumer that only prints the throwable's stack trace.
 */
package com.lorlezo.module_my.fragment.myorder

import io.reactivex.functions.Consumer

object StartTimerErrorConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
