/*
 * Rx error consumer that discards each Throwable, with no logging or other effect.
 */
package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

object QuestionMediaErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Errors are ignored.
    }
}
