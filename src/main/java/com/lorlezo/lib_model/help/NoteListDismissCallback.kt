package com.lorlezo.lib_model.help

import com.kongzue.dialog.interfaces.OnDismissListener
import io.reactivex.disposables.CompositeDisposable

/**
 * OnDismissListener – disposes compositeDisposable when the note list dialog closes.
 */
class NoteListDismissCallback(
    private val compositeDisposable: CompositeDisposable
) : OnDismissListener {
    /**
     * Once disposed, this container cancels pending requests and disposes anything added later at
     * once, so a reopened dialog needs a new one.
     */
    override fun onDismiss() {
        compositeDisposable.dispose()
    }
}
