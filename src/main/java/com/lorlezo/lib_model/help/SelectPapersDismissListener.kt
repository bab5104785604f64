/*
 * When the dialog is dismissed, disposes every request in the shared CompositeDisposable, so no
 * loaded results are delivered after the dialog closes.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.interfaces.OnDismissListener
import io.reactivex.disposables.CompositeDisposable

internal class SelectPapersDismissListener(private val compositeDisposable: CompositeDisposable) :
    OnDismissListener {

    override fun onDismiss() {
        compositeDisposable.dispose()
    }
}
