/*
 * An RxJava error consumer that ignores every throwable it receives.
 */
package com.lorlezo.module_tiku_online.presenter.random

import io.reactivex.functions.Consumer

object CommitRandomHistorySettingError: Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
    }
}
