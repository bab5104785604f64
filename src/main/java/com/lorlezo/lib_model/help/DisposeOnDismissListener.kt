/*
 * Disposes the held CompositeDisposable when the dialog is dismissed; anything added to it later
 * is disposed at once.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.interfaces.OnDismissListener

import io.reactivex.disposables.CompositeDisposable

internal class DisposeOnDismissListener(private val compositeDisposable: CompositeDisposable) :
    OnDismissListener {
    override fun onDismiss() {
        compositeDisposable.dispose()
    }
}
