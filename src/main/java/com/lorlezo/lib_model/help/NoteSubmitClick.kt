/*
 * Handles the submit tap of the note dialog, turning the editor text and the handler's selected
 * image path into an add, delete or update request. The tab key picks the backend. Course notes go
 * to the course model and are subscribed at once. Sheet-type tabs and all other tabs build an
 * Observable, store it in the shared reference, and then subscribe it with success and failure
 * handlers that receive this object. A local image is watermarked, compressed and uploaded before
 * the note is saved. Each request runs on the io scheduler and delivers on the main thread.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

/**
 * Both aliases point at existing types, so either name can be used interchangeably with the
 * original.
 */
typealias AddNewNoteDialogHandler = AddNewNoteOnBindView
typealias NoteEditSubmitClick = NoteSubmitClick

/**
 * observableRef and commitRef are mutable Ref boxes shared with the creating code, so the
 * consumers built here and that code see the same pending observable and commit flag.
 */
class NoteSubmitClick(internal val outer: AddNewNoteDialogHandler, internal val contentEdit: EditText, private val isEdit: Boolean, internal val compositeDisposable: CompositeDisposable, private val observableRef: Ref.ObjectRef<Observable<out Any?>>, internal val mModel: TiKuLineModel, private val commitRef: Ref.BooleanRef, internal val dialog: CustomDialog, internal val llSynchronousComment:LinearLayout,internal val checkbox:CheckBox): (TextView) -> Unit {
    /**
     * owner and binder are both just the dialog handler, exposed for the consumer classes.
     */
    internal val owner get() = outer
    internal val binder get() = outer
    /**
     * Reads and writes go straight through to commitRef.element, so setting it here changes the
     * flag seen by whoever created the box.
     */
    internal var isCommitSuccess: Boolean
        get() = commitRef.element
        set(v) { commitRef.element = v }
    /**
     * Mirrors observableRef.element in the same way; it may be null until a branch below assigns
     * it.
     */
    internal var observable: Observable<out Any?>?
        get() = observableRef.element
        set(v) { observableRef.element = v }


    /**
     * A null path becomes an empty string, so the empty/non-empty checks below treat "no image"
     * and null alike.
     */
    private val selectImgPath: String
        get() = outer.selectImgPath ?: ""

    /**
     * The length check runs first. After that, isEdit decides between the add flow and the edit
     * flow, and the edit flow is either a delete or an update.
     */
    override fun invoke(view: TextView) {

        // Exactly 2000 characters passes; 2001 shows a toast and stops before any request is made.
        if (contentEdit.text.length > 2000) {
            ToastUtils.showShort("最多允许输入2000字")
            return@invoke
        }
        if (!isEdit) {
            // Either text or an image alone is enough; only both missing is rejected.
            if (contentEdit.text.isNullOrEmpty() && selectImgPath.checkEmpty()) {
                ToastUtils.showShort("笔记不能为空")
                return@invoke
            }
            // An image path that does not contain "http" is treated as a local file needing
            // upload. A path already containing "http", or any path on the course tab, skips to
            // the direct save.
            if (selectImgPath.checkNotEmpty() && !selectImgPath.contains("http") && outer.tabKey != "course") {
                // The result of the flatMap upload is handed to SaveNoteConsumer, which continues
                // the save with this object. Upload or processing errors go to ImageErrorConsumer.
                compositeDisposable.add(Observable.just(selectImgPath)
                        .map(ImageWatermarkMapper)
                        .map(CompressImgFunction)
                        .flatMap(UploadCommentImgFunction)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(SaveNoteConsumer<Any>(this), ImageErrorConsumer))
                // Returning here keeps the direct save and the synchronous comment from also
                // firing; the save resumes only after the upload completes.
                return@invoke
            } else {
                // The course branch subscribes immediately and leaves observableRef untouched; the
                // other branches only build the request for the shared subscribe below.
                when (outer.tabKey) {
                    "course" -> {
                        compositeDisposable.add(AllModelSingleton.getCourseModel()
                                .addCourseNote(outer.questionId, outer.vodTime, outer.teachingId, contentEdit.text?.toString()?:"")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(SaveCommentSuccessConsumer<Any>(this), SaveNoteFailConsumer<Any>(this)))
                    }
                    "sheet","sheet_muster","man_machine" -> {
                        observableRef.element = mModel.addSheetNote(UserUtils.getUserIDByAppId(outer.appId), outer.sheetId, outer.sheetTypeId, outer.questionId, outer.noteType, "",
                                contentEdit.text?.toString()?:"", selectImgPath, outer.appId, outer.appType)
                    }
                    else -> {
                        // Only sheetTypeId "100" uses the TiKuEn model; every other value falls
                        // back to the common addNote.
                        observableRef.element = if (outer.sheetTypeId == "100") {//如果是英语题
                            AllModelSingleton.getTiKuEnModel()
                                    .addEnQuestionNote(contentEdit.text?.toString()?:"", selectImgPath, outer.questionId, outer.sheetId, outer.appId, outer.appType)

                        } else {
                            mModel.addNote(UserUtils.getUserIDByAppId(outer.appId), outer.appId, outer.appType, outer.tabKey, contentEdit.text?.toString()?:"", selectImgPath, "",
                                    outer.questionId, outer.noteType)

                        }
                    }
                }
                // The apply body runs only for a non-null request. Adding the subscription to
                // compositeDisposable lets the owner cancel it by disposing the composite.
                observableRef.element?.apply {
                    compositeDisposable.add(this
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoteSubmitSuccess(this@NoteSubmitClick), NoteSubmitFailure(this@NoteSubmitClick)))

                }

                // When the sync-comment row is shown and ticked, the same text and image are also
                // posted as a comment, in parallel with the note request and with no ordering
                // between the two.
                if(llSynchronousComment.visibility == View.VISIBLE && checkbox.isChecked){
                    // Sheet-type tabs post through the sheet-specific comment call, all other tabs
                    // through the generic addComment.
                    val observable = when (outer.tabKey) {
                        "sheet","sheet_muster","man_machine" -> {
                            AllModelSingleton.getCommentModel().addSheetCommentByQuestion(
                                "",
                                outer.questionId,
                                contentEdit.text.toString(),
                                selectImgPath,
                                outer.sheetId,
                                outer.sheetTypeId,
                                "",
                                outer.appId,
                                outer.appType
                            )
                        }
                        else -> {
                            AllModelSingleton.getCommentModel().addComment(
                                UserUtils.getUserIDByAppId(outer.appId),
                                outer.appId,
                                outer.appType,
                                outer.questionId,
                                contentEdit.text.toString(),
                                selectImgPath,
                                outer.tabKey,
                                "","")
                        }
                    }
                    // On success CommentAddedConsumer posts the refresh events; on failure
                    // CommentErrorConsumer shows a toast.
                    observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            CommentAddedConsumer,
                            CommentErrorConsumer(this)
                        )
                }
                // The add flow ends here; the later edit-mode code is reached only when isEdit is
                // true.
                return@invoke
            }


        } else {
            // In edit mode, clearing both the text and the image turns the submit into a delete of
            // outer.noteId rather than an update.
            if (contentEdit.text.isNullOrEmpty() && selectImgPath.checkEmpty()) {
                // As in the add flow, course deletes are subscribed at once, while the other tabs
                // only build the request.
                when (outer.tabKey) {
                    "course" -> {
                        compositeDisposable.add(AllModelSingleton.getCourseModel()
                                .deleteCourseNote(outer.questionId,outer.noteId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(DeleteNoteSuccessConsumer<Any>(this), DeleteFailConsumer<Any>(this)))
                    }
                    "sheet","sheet_muster","man_machine" -> {
                        observableRef.element = mModel.deleteSheetNote(outer.sheetId, outer.sheetTypeId, outer.noteId,outer.appId,outer.appType)
                    }
                    else -> {
                        observableRef.element = if (outer.sheetTypeId == "100") {//如果是英语题
                            AllModelSingleton.getTiKuEnModel()
                                    .deleteEnQuestionNote(outer.sheetId, outer.noteId,outer.appId, outer.appType)

                        } else {
                            mModel.deleteNote(UserUtils.getUserIDByAppId(outer.appId), outer.appId, outer.appType, outer.tabKey, outer.noteId)
                        }
                    }
                }
                // The delete request is subscribed with the delete-specific success and failure
                // handlers, again tracked by compositeDisposable.
                observableRef.element?.apply {
                    compositeDisposable.add(this
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoteDeleteSuccess(this@NoteSubmitClick), NoteDeleteFailure(this@NoteSubmitClick)))

                }
            } else {
                // This is the same local-image test as the add flow, but it uses the
                // update-specific watermark, compress and upload steps.
                if (outer.tabKey != "course" && selectImgPath.checkNotEmpty() && !selectImgPath.contains("http")) {
                    // After upload, NoteUpdateFlow carries on with the note update; image errors
                    // go to NoteUpdateImageErrorConsumer.
                    Observable.just(selectImgPath)
                            .map(AddImageWatermarkFunction)
                            .map(NoteUpdateCompressImgFunction)
                            .flatMap(NoteUpdateUploadImgFunction)?.apply {
                                compositeDisposable.add(
                                        this
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread()).subscribe(NoteUpdateFlow(this@NoteSubmitClick), NoteUpdateImageErrorConsumer))
                            }
                    // Returning skips the direct update below until the upload has finished.
                    return@invoke
                } else {
                    // The when yields the request to store, or null. The course branch subscribes
                    // on its own, so it stores null and nothing is subscribed twice.
                    observableRef.element = when (outer.tabKey) {
                        "course" -> {
                            compositeDisposable.add(AllModelSingleton.getCourseModel()
                                    .editCourseNote(outer.questionId,outer.noteId,contentEdit.text.toString())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(EditSuccessConsumer<Any>(this), EditFailConsumer<Any>(this)))
                            // Null here makes the apply block below a no-op for course edits.
                            null
                        }
                        "sheet","sheet_muster","man_machine" -> {
                            mModel.updateSheetNote(outer.sheetId, outer.sheetTypeId, outer.noteId, contentEdit.text.toString(),
                                    selectImgPath, outer.appId, outer.appType)
                        }
                        else -> {
                            // The English update also needs questionId and noteId; the common
                            // update additionally passes outer.commentId and noteType.
                            if (outer.sheetTypeId == "100") {//如果是英语题
                                AllModelSingleton.getTiKuEnModel()
                                        .updateEnQuestionNote(contentEdit.text.toString(), selectImgPath, outer.questionId, outer.sheetId, outer.noteId, outer.appId, outer.appType)

                            } else {
                                mModel.updateNote(UserUtils.getUserIDByAppId(outer.appId), outer.appId, outer.appType, outer.tabKey, contentEdit.text.toString(), selectImgPath,
                                        outer.commentId,outer.questionId, outer.noteType, outer.noteId)

                            }
                        }
                    }
                    // The update request is subscribed with the update handlers, which receive
                    // this object.
                    observableRef.element?.apply {
                        compositeDisposable.add(
                                this
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(NoteUpdateSuccess(this@NoteSubmitClick), NoteUpdateFailure(this@NoteSubmitClick)))

                    }

                }
            }

        }
    }


}
