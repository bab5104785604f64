/*
 * Receives the image path chosen for an edited note, stores it on the binder, and then picks one
 * of three update calls. Sheet and man_machine notes go to updateSheetNote. A sheetTypeId of "100"
 * goes to the English question model, and every other note goes to updateNote. The chosen
 * observable is kept on the owner and runs on the IO scheduler. Its result arrives on the main
 * thread, where both outcomes dismiss the dialog and show a toast.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.extensions.shortToast
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class NoteUpdateFlow(private val owner: NoteEditSubmitClick):Consumer<String> {
    override fun accept(msg: String) {
        //更新笔记选择的图片
        owner.binder.selectImgPath = msg
        // The path must be stored before this when runs, because every branch reads
        // binder.selectImgPath.
        owner.observable = when {
            // The tabKey test comes first, so a "sheet" note whose sheetTypeId is "100" still goes
            // to updateSheetNote.
            owner.binder.tabKey == "sheet" || owner.binder.tabKey == "man_machine" -> {
                owner.mModel
                    .updateSheetNote(
                        owner.binder.sheetId,
                        owner.binder.sheetTypeId,
                        owner.binder.noteId,
                        owner.contentEdit.text.toString(),
                        owner.binder.selectImgPath,
                        owner.binder.appId,
                        owner.binder.appType
                    )
            }
            owner.binder.sheetTypeId == "100" -> {
                AllModelSingleton.getTiKuEnModel()
                    .updateEnQuestionNote(
                        owner.contentEdit.text.toString(),
                        owner.binder.selectImgPath,
                        owner.binder.questionId,
                        owner.binder.sheetId,
                        owner.binder.noteId,
                        owner.binder.appId,
                        owner.binder.appType
                    )
            }
            else -> {
                //题笔记
                owner.mModel.updateNote(
                    UserUtils.getUserIDByAppId(owner.binder.appId),
                    owner.binder.appId,
                    owner.binder.appType,
                    owner.binder.tabKey,
                    owner.contentEdit.text.toString(), owner.binder.selectImgPath,
                    owner.binder.commentId, owner.binder.questionId, owner.binder.noteType, owner.binder.noteId
                )
            }
        }
        // If the chosen call yields null, ?.apply skips subscribing and the dialog stays open.
        owner.observable
                ?.apply {
                    // Adding the subscription to compositeDisposable lets the owner dispose it
                    // together with its other requests.
                    owner.compositeDisposable.add(this
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    owner.dialog.doDismiss()
                                    if (owner.binder.result != null) {
                                        // Code 2 marks an update, the same code that
                                        // NoteUpdateSuccess reports.
                                        owner.binder.result?.invoke(2, owner.contentEdit.text.toString(),
                                                ImageShowUtils.appendImgUrlHttp(owner.binder.selectImgPath))
                                    }
                                    shortToast("笔记修改成功", owner.binder.context)
                                }, {
                                    owner.dialog.doDismiss()
                                    shortToast("笔记修改失败", owner.binder.context)
                                }))
                }
    }
}
