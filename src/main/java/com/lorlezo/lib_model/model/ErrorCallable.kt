/*
 * Defers WebManager.handleException until call() runs, which happens per subscriber when used with
 * Observable.error.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import java.util.concurrent.Callable

class ErrorCallable(val e: Throwable) : Callable<Throwable> {
    override fun call(): Throwable {
        return WebManager.handleException(e)
    }
}
