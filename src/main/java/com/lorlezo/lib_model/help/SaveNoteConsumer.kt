/*
 * Saves a note for the image path string it receives, choosing the request by the owner's tab.
 * When the sync row is visible and checked, it also posts the same text and image as a comment.
 * The note request runs on the io scheduler, reports on the main thread and is kept in the
 * parent's compositeDisposable; the comment request is subscribed separately.
 */
package com.lorlezo.lib_model.help

import android.view.View

import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.extensions.shortToast
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class SaveNoteConsumer<T>(private val parent: NoteSubmitClick) : Consumer<String> {
    override fun accept(t: String) {
        // Stored first because every request below and the success callback read selectImgPath
        // with !!, so this assignment keeps those reads from throwing.
        parent.owner.selectImgPath = t
        // The three sheet tabs use addSheetNote; any other tab with sheetTypeId "100" goes to the
        // English-question model, and the rest use addNote. For example, tabKey "man_machine"
        // reaches addSheetNote whatever its sheetTypeId is.
        when (parent.owner.tabKey) {
            "sheet", "sheet_muster", "man_machine" -> {
                parent.observable = parent.mModel.addSheetNote(UserUtils.getUserIDByAppId(parent.owner.appId),
                    parent.owner.sheetId, parent.owner.sheetTypeId, parent.owner.questionId,
                    parent.owner.noteType, "", parent.contentEdit.text?.toString() ?: "",
                    parent.owner.selectImgPath!!,parent.owner.appId,parent.owner.appType)
            }
            else -> {
                if (parent.owner.sheetTypeId == "100") { //英语
                    parent.observable =  AllModelSingleton.getTiKuEnModel().addEnQuestionNote(parent.contentEdit.text?.toString() ?: "",
                        parent.owner.selectImgPath!!, parent.owner.questionId,
                        parent.owner.sheetId,parent.owner.appId,parent.owner.appType)
                } else {
                    parent.observable = parent.mModel.addNote(UserUtils.getUserIDByAppId(parent.owner.appId),
                        parent.owner.appId,parent.owner.appType,
                        parent.owner.tabKey, parent.contentEdit.text?.toString()
                            ?: "",
                        parent.owner.selectImgPath!!, "", parent.owner.questionId,
                        parent.owner.noteType)
                }
            }
        }
        // Adding the subscription to compositeDisposable lets the parent cancel it along with its
        // other subscriptions.
        parent.observable?.let { observable ->
            parent.compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :Consumer<Any?>{
                    override fun accept(t: Any?) {
                        parent.isCommitSuccess = true
                        parent.dialog.doDismiss()
                        //更新界面
                        parent.owner.result?.invoke(1, parent.contentEdit.text.toString(), ImageShowUtils.appendImgUrlHttp(parent.owner.selectImgPath!!))
                        // The enum constant's value is set to questionId before posting, so
                        // receivers learn from the event itself which question to refresh.
                        if (parent.owner.isNeedSendRefreshQuestionNote) {
                            EventBus.getDefault().post(EventEnum.REFRESH_QUESTION_NOTE.apply {
                                value = parent.owner.questionId
                            })
                        }
                        "保存成功".shortToast(parent.owner.context!!)
                    }}, object :Consumer<Throwable>{
                    // A failed save only toasts; isCommitSuccess and the dialog are not touched.
                    override fun accept(t: Throwable) {
                        "保存失败".shortToast(parent.owner.context!!)
                    }
                }))
        }
        //同步评论
        if (parent.llSynchronousComment.visibility == View.VISIBLE && parent.checkbox.isChecked) {
            // Uses the same tab split as the note request but has no English branch, so those
            // questions sync through addComment. This request starts without waiting for the note
            // request, so the two may finish in either order.
            when (parent.owner.tabKey) {
                "sheet", "sheet_muster", "man_machine" -> {
                    AllModelSingleton.getCommentModel().addSheetCommentByQuestion("", parent.owner.questionId,
                        parent.contentEdit.text.toString(), parent.owner.selectImgPath!!, parent.owner.sheetId,
                        parent.owner.sheetTypeId, "",parent.owner.appId,parent.owner.appType)
                }
                else -> {
                    AllModelSingleton.getCommentModel().addComment(UserUtils.getUserIDByAppId(parent.owner.appId),
                        parent.owner.appId, parent.owner.appType,parent.owner.questionId, parent.contentEdit.text.toString(),
                        parent.owner.selectImgPath!!, parent.owner.tabKey, "", "")
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(  RefreshNoteEventConsumer,
                    object: Consumer<Throwable>{
                        override fun accept(t: Throwable) {
                            // WebManager.setThrowable turns the error into a message shown as a
                            // toast; success goes to RefreshNoteEventConsumer.
                            WebManager.setThrowable(t).shortToast(parent.owner.context!!)
                        }
                    })
        }
    }

}
