/*
 * An RxJava consumer that accepts any non-null value and discards it.
 */
package com.lorlezo.module_tiku_online.presenter.random

import io.reactivex.functions.Consumer

object GetRandomQuestionSuccess: Consumer<Any> {
    override fun accept(t: Any) {
    }
}
