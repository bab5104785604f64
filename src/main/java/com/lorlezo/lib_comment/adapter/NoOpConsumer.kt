/*
 * An RxJava consumer that ignores every value it receives.
 */
package com.lorlezo.lib_comment.adapter

import io.reactivex.functions.Consumer

internal object NoOpConsumer : Consumer<Any> {
    override fun accept(t: Any?) {}
}
