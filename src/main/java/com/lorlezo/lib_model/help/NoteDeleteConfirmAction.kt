/*
 * Runs when the delete-confirmation dialog closes. On confirm it picks one of three delete
 * requests from the list dialog's tabKey and sheetTypeId, runs it on the IO scheduler and handles
 * the reply on the main thread. All context comes through the held NoteListItemChildClickListener:
 * its args, adapter, list dialog and disposable container, where the subscription is registered.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.shortToast
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * (Boolean) -> Unit – called after the user confirms or cancels the delete-note dialog.
 * On confirm (true), fires the appropriate network delete call based on tabKey and sheetTypeId,
 * removes the note from the adapter, and closes the dialog if empty.
 */
class NoteDeleteConfirmAction(
    private val outer: NoteListItemChildClickListener,
    private val itemNote: NoteListBean
) : (Boolean) -> Unit {
    override fun invoke(isOK: Boolean) {
        // Cancel (false) makes no request and leaves the list untouched.
        if (isOK) {
            // Declared as Observable<out Any?> so any of the three calls fits; the emitted value
            // itself is never read.
            val observable: Observable<out Any?> = when (outer.outer.tabKey) {
                "sheet", "sheet_muster", "man_machine" -> {
                    // In all three calls a null note id is sent as an empty string.
                    outer.mModel.deleteSheetNote(
                        outer.outer.sheetId,
                        outer.outer.sheetTypeId,
                        itemNote.id ?: "",
                        outer.outer.appId,
                        outer.outer.appType
                    )
                }
                else -> {
                    // Outside the sheet tabs, a sheetTypeId of exactly "100" routes to the model
                    // from AllModelSingleton instead of mModel.
                    if (outer.outer.sheetTypeId == "100") {
                        AllModelSingleton.getTiKuEnModel().deleteEnQuestionNote(
                            outer.outer.sheetId,
                            itemNote.id ?: "",
                            outer.outer.appId,
                            outer.outer.appType
                        )
                    } else {
                        outer.mModel.deleteNote(
                            UserUtils.getUserIDByAppId(outer.outer.appId),
                            outer.outer.appId,
                            outer.outer.appType,
                            outer.outer.tabKey,
                            itemNote.id ?: ""
                        )
                    }
                }
            }
            outer.compositeDisposable.add(
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : Consumer<Any?> {
                            override fun accept(any: Any?) {
                                "删除成功".shortToast(outer.outer.context)
                                // The note is removed only after the server call succeeds, so a
                                // failed call keeps it in the list.
                                outer.noteAdapter.remove(itemNote)
                                if (outer.noteAdapter.data.size <= 0) {
                                    // When the last note is gone the caller gets code 3 with
                                    // false, the same pair NoteEditResultCallback sends for
                                    // deleting the final note, and then the empty list dialog
                                    // closes.
                                    outer.outer.result?.invoke(3, false)
                                    outer.dialog.doDismiss()
                                }
                            }
                        },
                        object : Consumer<Throwable> {
                            // On error only a failure toast is shown; the adapter and dialog stay
                            // as they were.
                            override fun accept(throwable: Throwable) {
                                "删除失败".shortToast(outer.outer.context)
                            }
                        }
                    )
            )
        }
    }
}
