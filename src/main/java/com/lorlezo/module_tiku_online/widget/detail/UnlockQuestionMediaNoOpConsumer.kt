/*
 * RxJava consumer that accepts any value, including null, and does nothing.
 */
package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

internal object UnlockQuestionMediaNoOpConsumer : Consumer<Any?> {
    public override fun accept(it: Any?) {
        // The result is ignored.
    }
}
