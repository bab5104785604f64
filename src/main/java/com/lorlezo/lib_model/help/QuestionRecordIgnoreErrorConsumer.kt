/*
 * No-op error handler: every throwable passed in is silently dropped.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

object QuestionRecordIgnoreErrorConsumer:Consumer<Throwable> {override fun accept(t: Throwable?) {}
}
