/*
 * An RxJava consumer that accepts any value and does nothing with it.
 */
package com.lorlezo.module_tiku_online.presenter.random

import io.reactivex.functions.Consumer

object CommitRandomHistorySettingSuccess: Consumer<Any> {
    override fun accept(t: Any?) {
    }
}
