/*
 * Error handler that drops the throwable, so the user is shown nothing on failure.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

object DeleteCommentIgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
