/*
 * Rx error consumer that swallows each Throwable, with no log and no UI change.
 */
package com.lorlezo.module_tiku_online.widget.detail

import io.reactivex.functions.Consumer

object VidAuthErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Errors are ignored.
    }
}
