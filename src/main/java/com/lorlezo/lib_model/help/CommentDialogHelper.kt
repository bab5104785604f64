/*
 * Builds the comment dialogs for one activity and sends the add, edit, delete, report and list
 * requests that go with them. Each show method assembles its options and passes them to a dialog
 * binder, and many of those binders receive this helper itself. Each request method picks one
 * model call by tabKey, commentSource or message type. It runs that call on the io scheduler,
 * delivers the result on the main thread, and keeps the disposable in compositeDisposable. The
 * ON_DESTROY handler disposes all pending requests and detaches the helper from the activity
 * lifecycle.
 */
package com.lorlezo.lib_model.help

import android.annotation.SuppressLint
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.CommentMenuType
import com.lorlezo.lib_model.bean.comment.ItemCommentMenuBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Tied to a single AppCompatActivity. The init block registers the helper as that activity's
 * lifecycle observer, so requests collected here are cancelled when that activity is destroyed.
 */
class CommentDialogHelper(val context: AppCompatActivity) : LifecycleObserver {

    /**
     * Builds the action menu for one comment and shows it with dialog_comment_menu. Entries depend
     * on ownership (isMyComment and isShowEdit), on whether note copying applies (isShowNote and
     * isShowWriteNote), on isOfficial and on commentSource. The two branches below add them in
     * different orders. The list, the raw content and image, and all callbacks go to
     * CommentMenuDialogBinder together with this helper.
     */
    @SuppressLint("CheckResult")
    fun showNewCommentMenuDialog(
            tabKey: String, questionId: String,
            appID: String,
            appType: String,
            sheetID: String,
            sheetType: String,
            commentSource: String,
            tempCommentData: TempCommentData,//评论对象
            isOnlyCopy: Boolean = false,//只有复制
            isOfficial: Boolean = false,//是否是官方发布
            isShowEdit: Boolean = true,//是否显示编辑功能
            isShowWriteNote: Boolean = true,//是否显示笔记功能
            isMessage: Boolean = false, //是否是消息模块
            tType: String? = "",//消息模块的类型
            chapterId: String? = "",//章节id
            isCommentList: Boolean = false,
            albumSelected: (((String) -> Unit) -> Unit)? = null,
            result: ((Int, Boolean) -> Unit)? = null,
            editResult: ((Int, Boolean, String, String) -> Unit)? = null,
            editCollDiggCount: (() -> Unit)? = null
    ) {
        // Note copying needs both the caller's switch and isShowNote. For example, tabKey
        // "sheet_muster" with commentSource "sheet" passes isShowNote, while tabKey "sheet" with
        // commentSource "sheet" does not.
        val isNote = isShowNote(tabKey, commentSource) && isShowWriteNote
        val canEdit = tempCommentData.isMyComment && isShowEdit
        val imgUrl = tempCommentData.img_url
        val content = tempCommentData.content
        // Computed exactly like canEdit, so a comment counts as the user's own only while
        // isShowEdit is true. Turning editing off also removes the DELETE entry unless isOfficial
        // is set.
        val isMine = tempCommentData.isMyComment && isShowEdit
        val list = kotlin.collections.arrayListOf<ItemCommentMenuBean>()
        // REPLY is first in both branches and is left out only in copy-only mode.
        if (!isOnlyCopy) {
            list.add(
                    ItemCommentMenuBean().apply {
                        typeEnum = CommentMenuType.REPLY
                        resId = R.drawable.dialog_relpy_icon
                        name = "回复"
                    }
            )
        }
        // This branch covers own, editable comments where note copying does not apply, and adds
        // COPY, EDIT, DELETE, REPORT after REPLY. Every other combination falls to the else
        // branch, which orders NOTE, COPY, REPORT, DELETE, EDIT.
        if (!isNote && canEdit) {
            //添加复制
            list.add(
                    ItemCommentMenuBean().apply {
                        typeEnum = CommentMenuType.COPY
                        resId = R.drawable.dialog_reply_copy
                        name = "复制"
                    }
            )
            if (canEdit) {
                // EDIT is offered only when the comment has an image URL or some text; a comment
                // with both empty gets no EDIT entry.
                if (imgUrl.isNotEmpty() || content.isNotEmpty()) {
                    list.add(
                            ItemCommentMenuBean().apply {
                                typeEnum = CommentMenuType.EDIT
                                resId = R.drawable.dialog_edit_icon
                                name = "编辑"
                            }
                    )
                }
            }
            // Official users get DELETE on any comment, labelled with the delete-and-mute text;
            // other users see it only on their own comments.
            if (isMine || isOfficial) {
                //添加删除
                list.add(
                        ItemCommentMenuBean().apply {
                            typeEnum = CommentMenuType.DELETE
                            resId = R.drawable.dialog_delete_icon
                            name = if (isOfficial) "删除/禁言" else "删除"
                        }
                )
            }
            if (isNote && !isOnlyCopy) {
                //添加抄笔记
                list.add(
                        ItemCommentMenuBean().apply {
                            typeEnum = CommentMenuType.NOTE
                            resId = R.drawable.dialog_reply_note
                            name = "抄笔记"
                        }
                )
            }
            // For commentSource "small_copy", REPORT appears only when the comment is neither the
            // user's own nor viewed by an official user. For every other source it appears unless
            // copy-only mode is on.
            if (commentSource == "small_copy") {
                if (!isMine && !isOfficial) {
                    list.add(
                            ItemCommentMenuBean().apply {
                                typeEnum = CommentMenuType.REPORT
                                resId = R.drawable.dialog_reply_report
                                name = "举报"
                            }
                    )
                }
            } else if (!isOnlyCopy)
                //添加举报
                list.add(
                        ItemCommentMenuBean().apply {
                            typeEnum = CommentMenuType.REPORT
                            resId = R.drawable.dialog_reply_report
                            name = "举报"
                        }
                )
        } else {
            // Here NOTE is placed ahead of COPY. COPY is added unconditionally, so even copy-only
            // mode shows at least one entry.
            if (isNote && !isOnlyCopy) {
                //添加抄笔记
                list.add(
                        ItemCommentMenuBean().apply {
                            typeEnum = CommentMenuType.NOTE
                            resId = R.drawable.dialog_reply_note
                            name = "抄笔记"
                        }
                )
            }

            //添加复制
            list.add(
                    ItemCommentMenuBean().apply {
                        typeEnum = CommentMenuType.COPY
                        resId = R.drawable.dialog_reply_copy
                        name = "复制"
                    }
            )
            if (commentSource == "small_copy") {
                if (!isMine && !isOfficial) {
                    list.add(
                            ItemCommentMenuBean().apply {
                                typeEnum = CommentMenuType.REPORT
                                resId = R.drawable.dialog_reply_report
                                name = "举报"
                            }
                    )
                }
            } else if (!isOnlyCopy)
                //添加举报
                list.add(
                        ItemCommentMenuBean().apply {
                            typeEnum = CommentMenuType.REPORT
                            resId = R.drawable.dialog_reply_report
                            name = "举报"
                        }
                )
            if (isMine || isOfficial) {
                //添加删除
                list.add(
                        ItemCommentMenuBean().apply {
                            typeEnum = CommentMenuType.DELETE
                            resId = R.drawable.dialog_delete_icon
                            name = if (isOfficial) "删除/禁言" else "删除"
                        }
                )
            }
            if (canEdit) {
                if (imgUrl.isNotEmpty() || content.isNotEmpty()) {
                    list.add(
                            ItemCommentMenuBean().apply {
                                typeEnum = CommentMenuType.EDIT
                                resId = R.drawable.dialog_edit_icon
                                name = "编辑"
                            }
                    )
                }
            }
        }
        // Official users get count editing when notes apply or the source is "small_copy"; the
        // second entry is added only outside "small_copy". Both entries carry EDIT_DIGG and differ
        // only in their name text. Example: an official user with tabKey "sheet_muster",
        // commentSource "sheet" and isShowWriteNote true gets both entries appended last.
        if (isOfficial && (isNote || "small_copy" == commentSource)) {
            list.add(
                    ItemCommentMenuBean().apply {
                        this.typeEnum = CommentMenuType.EDIT_DIGG
                        this.resId = R.drawable.dialog_edit_icon
                        this.name = "修改点赞"
                    }
            )
            if ("small_copy" != commentSource)
                list.add(
                        ItemCommentMenuBean().apply {
                            this.typeEnum = CommentMenuType.EDIT_DIGG
                            this.resId = R.drawable.dialog_edit_icon
                            this.name = "修改收藏"
                        }
                )
        }
        // A null chapterId or tType reaches the binder as an empty string.
        CustomDialog.show(
                context, R.layout.dialog_comment_menu, CommentMenuDialogBinder(
                this,
                list, tabKey, appID, appType,
                questionId, sheetID, sheetType, chapterId ?: "", commentSource, tempCommentData, isMessage, isCommentList, tType ?: "", result, albumSelected, content, imgUrl, isOfficial, editResult, editCollDiggCount
        )
        )
    }

    /**
     * Offers plain delete or delete with a mute. The first callback opens a plain delete
     * confirmation. The second receives a date and a day value and opens a confirmation with isGag
     * true, passing data and day along.
     */
    fun showGagDeleteDialog(bean: TempCommentData, isOfficial: Boolean, isGag: Boolean, data: String, deleteListener: ((String, Boolean) -> Unit)? = null) {
        DialogHelper.showGagAndDelDialog(context, true, isGag, data, {
            showDeleteDialog(bean, isOfficial, "确定删除此条评论吗？", deleteListener = deleteListener)
        }, { date, day ->
            showDeleteDialog(bean, isOfficial, "确定要删除评论并禁言用户$date" + "吗？", true, date, day, deleteListener)
        })
    }


    /**
     * Confirmation step before a delete; CommentDeleteConfirmListener handles confirming, with day
     * and isGag. For official users, cancelling reopens showGagDeleteDialog with the same bean,
     * isGag and data, so the two dialogs can alternate until one is confirmed. For others,
     * cancelling just closes the dialog.
     */
    fun showDeleteDialog(bean: TempCommentData, isOfficial: Boolean, content: String, isGag: Boolean = false, data: String = "", day: String = "", deleteListener: ((String, Boolean) -> Unit)? = null) {
        DialogHelper.showDialog(context,
                content, "取消", if (isGag) "删除并禁言" else "删除", false, 0, listener = CommentDeleteConfirmListener(deleteListener, day, isGag), cancelListener = {
            if (isOfficial) {
                showGagDeleteDialog(bean, isOfficial, isGag, data, deleteListener)
            }
        }
        )

    }

    /**
     * Opens the bottom-aligned, full-width compose dialog built by AddCommentBinder, which
     * receives this helper and every value, with nulls turned into empty strings.
     * showCommentMenuDialog also opens it, prefilled, to edit an idea.
     */
    fun showAddCommentDialog(tabKey: String,
                             toUserId: String = "",
                             toUserName: String = "",
                             commentSource: String? = "",
                             etContent: String? = "",
                             appId: String = "",
                             appType: String = "",
                             questionId: String = "",
                             sheetId: String? = "",
                             sheetTypeId: String? = "",
                             commentId: String = "",
                             commentImg: String? = "",
                             isMessage: Boolean = false, //是否是消息模块
                             tType: String? = "",//消息模块的类型
                             isHaveReward: Boolean = false,
                             commentRuleImg: String? = "",
                             cTime: String? = "",
                             chapterId: String? = "",//章节id
                             isCommentList: Boolean = false,
                             result: ((Int, Boolean) -> Unit)? = null,
                             editResult: ((Int, Boolean, String, String) -> Unit)? = null,
                             albumSelected: (((String) -> Unit) -> Unit)? = null,
                             dismissListener: (() -> Unit)? = null) {
        var selectImgPath = ""
        // Official status comes from the global flag for "circle" and "experience" and from the
        // per-app flag for every other tabKey.
        val isOfficial = if (tabKey == "circle" || tabKey == "experience") UserUtils.getBigIsOfficial() else UserUtils.getIsOfficial(appId)
        CustomDialog.build(
                context, R.layout.dialog_add_comment, AddCommentBinder(
                this, toUserId, commentId, commentImg ?: "", selectImgPath, commentSource ?: "", toUserName, etContent ?: "", isHaveReward, questionId, tabKey, sheetId ?: "", albumSelected,
                commentRuleImg ?: "", appId, appType, tType ?: "", sheetTypeId ?: "", isMessage, chapterId ?: "", isCommentList, result, isOfficial, cTime ?: "", editResult, dismissListener)
        ).setAlign(BaseDialog.ALIGN.BOTTOM).setCustomDialogStyleId(R.style.reportDialog).setCustomLayoutParams(
                RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                ))
                .show()
    }


    /**
     * Set to true after sendCommentResult accepts a response or a delete succeeds; nothing in this
     * class sets it back to false.
     */
    var isCommitSuccess = false

    /**
     * Holds every request started by this helper so onDestroy can cancel them together. A
     * CompositeDisposable that is already disposed disposes anything added later at once, so
     * requests started after destroy never deliver.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Runs after both properties above are initialised, because Kotlin runs property initialisers
     * and init blocks in declaration order.
     */
    init {
        context.lifecycle.addObserver(this)
    }

    /*发布评论*/
    @SuppressLint("CheckResult")
    fun addComment(
            tabKey: String,
            toUserId: String = "",
            commentSource: String = "",
            contentIn: String = "",
            appId: String = "",
            appType: String = "",
            questionId: String = "",
            sheetId: String = "",
            sheetTypeId: String = "",
            commentId: String = "",
            selectImgPath: String = "",
            isMessage: Boolean = false, //是否是消息模块
            tType: String = "",//消息模块的类型
            chapterId: String = "",
            isCommentList: Boolean = false,
            isReply: Boolean = false,
            result: ((Int, Boolean) -> Unit)? = null
    ) {
        // Messages are routed by tType, not tabKey. "4" goes to the forum call, "2" to the
        // experience call, and any other value to the generic addComment with tabKey passed
        // through.
        val addOb = if (isMessage) {
            when (tType) {
                "4" -> {
                    AllModelSingleton.getCommentModel().addForumComment(questionId, commentId, contentIn, toUserId, selectImgPath, appType, appId)
                }
                "2" -> {
                    AllModelSingleton.getCommentModel().addExperienceComment(questionId, commentId, selectImgPath, toUserId, contentIn, appType, appId, UserUtils.getUserIDByAppId(appId))
                }
                else -> {
                    AllModelSingleton.getCommentModel().addComment(UserUtils.getUserIDByAppId(appId), appId, appType, questionId, contentIn, selectImgPath, tabKey, commentId, toUserId)
                }
            }
        } else {
            // Outside messages, tabKey picks the endpoint. The three sheet tabKeys are split again
            // by commentSource. The three textbook sources share one lecture call with identical
            // arguments. "small_copy" posts an idea through the TiKuSC model, and any other source
            // posts a question comment on the sheet.
            when (tabKey) {
                "circle" -> AllModelSingleton.getCommentModel().addForumComment(questionId, commentId, contentIn, toUserId, selectImgPath, appType, appId)
                "experience" -> AllModelSingleton.getCommentModel().addExperienceComment(questionId, commentId, selectImgPath, toUserId, contentIn, appType, appId, UserUtils.getUserIDByAppId(appId))
                "sheet",
                "sheet_test_center",
                "sheet_muster" -> {
                    when (commentSource) {
                        "textbook_for_customs_clearance" -> {
                            AllModelSingleton.getCommentModel().addNewLectureComment(questionId, commentId, toUserId, contentIn, selectImgPath, "", "", "", UserUtils.getUserIDByAppId(appId), appId, appType)
                        }
                        "textbook_for_customs_clearance_my" -> {
                            AllModelSingleton.getCommentModel().addNewLectureComment(questionId, commentId, toUserId, contentIn, selectImgPath, "", "", "", UserUtils.getUserIDByAppId(appId), appId, appType)
                        }
                        "textbook_for_customs_my" -> {
                            AllModelSingleton.getCommentModel().addNewLectureComment(questionId, commentId, toUserId, contentIn, selectImgPath, "", "", "", UserUtils.getUserIDByAppId(appId), appId, appType)
                        }
                        "sheet" -> {
                            AllModelSingleton.getCommentModel().addSheetComment(commentId, contentIn, selectImgPath, sheetId, sheetTypeId, toUserId, appId, appType)
                        }
                        "small_copy" -> {
                            AllModelSingleton.getTiKuSCModel().addSmallCopyIdeas(sheetId, chapterId, questionId, commentId, contentIn, selectImgPath, "", UserUtils.getUserIDByAppId(appId), appId, appType)
                        }
                        else -> {
                            AllModelSingleton.getCommentModel().addSheetCommentByQuestion(commentId, questionId, contentIn, selectImgPath, sheetId, sheetTypeId, toUserId, appId, appType)
                        }
                    }
                }
                else -> {
                    AllModelSingleton.getCommentModel().addComment(UserUtils.getUserIDByAppId(appId), appId, appType, questionId, contentIn, selectImgPath, tabKey, commentId, toUserId)
                }
            }
        }
        // Runs on io and delivers on the main thread, because both handlers show toasts and invoke
        // UI callbacks.
        compositeDisposable.add(
                addOb.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // On a response, sendCommentResult is called with sentType 1 and
                            // decides whether the server code counts as success. A failed request
                            // instead reports result(1, false) and shows a toast.
                            sendCommentResult(it, appId, appType, 1,
                                    commentSource = commentSource,
                                    isCommentList = isCommentList,
                                    isReply = isReply, result = result)
                        }, {
                            result?.invoke(1, false)
                            ToastUtils.showShort("发布失败")
                        })
        )
    }

    /*编辑评论*/
    @SuppressLint("CheckResult")
    fun editComment(
            tabKey: String,
            commentSource: String = "",
            contentIn: String = "",
            appId: String = "",
            appType: String = "",
            questionId: String = "",
            sheetId: String = "",
            sheetTypeId: String = "",
            commentId: String = "",
            selectImgPath: String = "",
            isCommentList: Boolean = false,
            result: ((Int, Boolean) -> Unit)? = null,
            editResult: ((Int, Boolean, String, String) -> Unit)? = null
    ) {

        // Same routing as for non-message comments in addComment, but with edit endpoints; there
        // is no message-module branch. The outcome goes to EditCommentConsumer, which receives
        // this helper plus the new text and image path.
        val edit = when (tabKey) {
            "circle" -> AllModelSingleton.getCommentModel().editForumComment(questionId, commentId, contentIn, selectImgPath)
            "experience" -> {
                AllModelSingleton.getCommentModel().editExperienceComment(commentId, selectImgPath, contentIn, appType, appId, UserUtils.getUserIDByAppId(appId))
            }
            "sheet",
            "sheet_test_center",
            "sheet_muster" -> {
                when (commentSource) {
                    "textbook_for_customs_clearance" -> {
                        AllModelSingleton.getCommentModel().editLectureComment(commentId, contentIn, selectImgPath, appId, appType)
                    }
                    "textbook_for_customs_clearance_my" -> {
                        AllModelSingleton.getCommentModel().editLectureComment(commentId, contentIn, selectImgPath, appId, appType)
                    }
                    "textbook_for_customs_my" -> {
                        AllModelSingleton.getCommentModel().editLectureComment(commentId, contentIn, selectImgPath, appId, appType)
                    }
                    "sheet" -> {
                        AllModelSingleton.getCommentModel().editSheetComment(commentId, contentIn, selectImgPath, sheetId, sheetTypeId, appId, appType)
                    }
                    "small_copy" -> {
                        AllModelSingleton.getTiKuSCModel().updateSmallCopyIdeas(sheetId, commentId, contentIn, selectImgPath, UserUtils.getUserIDByAppId(appId), appId, appType)
                    }
                    else -> {
                        AllModelSingleton.getCommentModel().editSheetQuestionComment(commentId, contentIn, selectImgPath, sheetId, sheetTypeId, appId, appType)
                    }
                }
            }
            else -> {
                AllModelSingleton.getCommentModel().editComment(UserUtils.getUserIDByAppId(appId), appId, appType, commentId, contentIn, selectImgPath, tabKey)
            }
        }
        compositeDisposable.add(
                edit.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                EditCommentConsumer(this, editResult, appId, appType, commentSource, isCommentList, contentIn, selectImgPath, result),
                                EditCommentErrorConsumer)
        )
    }

    /**
     * 评论删除
     * @param tabKey 评论的模块
     * @param commentSource 评论的来源
     */
    fun deleteComment(tabKey: String,
                      commentSource: String = "",
                      appId: String = "",
                      appType: String = "",
                      questionId: String = "",
                      sheetId: String = "",
                      sheetTypeId: String = "",
                      commentId: String = "",
                      toUserId: String = "",
                      result: ((Int, Boolean) -> Unit)? = null,
                      day: String = "",
                      isGag: Boolean = false,
                      isDialog: Boolean = false,
                      isOfficial: Boolean = false,
                      cTime: String = "") {
        // Deletion proceeds for "small_copy" with an empty commentId, for a cTime (in seconds)
        // less than 24 hours ago, or for any official user. && binds tighter than ||, so the
        // empty-id test applies only to "small_copy". Example: a cTime 10 hours ago gives
        // 36,000,000 ms, below 86,400,000, so the delete runs. A cTime 30 hours ago gives
        // 108,000,000 and shows the time-limit toast instead.
        if (commentSource == "small_copy" && commentId.isEmpty() || TimeUtils.getNowMills() - (cTime.checkNullOrEmptyReturn0().toLong() * 1000) < 24 * 3600 * 1000 || isOfficial) {
            // Fetched before the when because the mute branch below needs it.
            val tiKuModel = AllModelSingleton.getTiKuLineModel()
            val deleteOb = when (tabKey) {
                "circle" -> AllModelSingleton.getCommentModel().deleteForumComment(questionId, commentId, appId, appType)
                "experience" -> {
                    AllModelSingleton.getCommentModel().deleteExperienceComment(commentId, appType, appId, UserUtils.getUserIDByAppId(appId))
                }
                "sheet",
                "sheet_test_center",
                "sheet_muster" -> {
                    when (commentSource) {
                        "textbook_for_customs_clearance" -> {
                            AllModelSingleton.getCommentModel().deleteLectureComment(commentId, UserUtils.getUserIDByAppId(appId), appId, appType)
                        }
                        "textbook_for_customs_clearance_my" -> {
                            AllModelSingleton.getCommentModel().deleteLectureComment(commentId, UserUtils.getUserIDByAppId(appId), appId, appType)
                        }
                        "textbook_for_customs_my" -> {
                            AllModelSingleton.getCommentModel().deleteLectureComment(commentId, UserUtils.getUserIDByAppId(appId), appId, appType)
                        }
                        "sheet" -> {
                            AllModelSingleton.getCommentModel().deleteSheetComment(commentId, sheetId, sheetTypeId, appId, appType)
                        }
                        "small_copy" -> {
                            AllModelSingleton.getTiKuSCModel().deleteSmallCopyIdea(commentId, questionId, UserUtils.getUserIDByAppId(appId), appId, appType)
                        }
                        else -> {
                            AllModelSingleton.getCommentModel().deleteSheetCommentByQuestion(commentId, sheetTypeId, sheetId, appId, appType)
                        }
                    }
                }
                else -> {
                    AllModelSingleton.getCommentModel().deleteComment(UserUtils.getUserIDByAppId(appId), appId, appType, commentId, tabKey)
                }
            }
            // With isGag the target user is also muted for day through userGag. result(3, true)
            // fires only once both requests have emitted.
            if (isGag) {
                val gagObservable = tiKuModel.userGag("", toUserId, day, "comment", appId, appType)
                // Observable.zip emits only after both the delete and the gag requests have
                // emitted, and both run on io in parallel. If either one fails,
                // DeleteCommentErrorConsumer runs and result is not invoked. Unlike the plain delete
                // path, this path leaves "comment_local_str" in place.
                compositeDisposable.add(
                        Observable.zip(deleteOb.subscribeOn(Schedulers.io()), gagObservable.subscribeOn(Schedulers.io()), DeleteCommentCombiner)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    isCommitSuccess = true
                                    ToastUtils.showShort("删除并禁言成功")
                                    result?.invoke(3, true)
                                }, DeleteCommentErrorConsumer)
                )
            } else {
                // Plain delete. On success the "comment_local_str" entry is removed, but only when
                // isDialog is false.
                compositeDisposable.add(
                        deleteOb
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    isCommitSuccess = true
                                    if (!isDialog) {
                                        SpMMKVUtil.getInstance().removeValueForKey("comment_local_str")
                                    }
                                    ToastUtils.showShort("删除成功")
                                    result?.invoke(3, true)
                                }, DeleteCommentErrorConsumer)
                )
            }
        } else if (commentSource == "small_copy") {
            // Outside the 24-hour window, non-official users get a toast and no request is sent.
            // "small_copy" items get the idea-specific wording.
            ToastUtils.showShort("发布想法时间超出24小时，不可删除")
        } else {
            ToastUtils.showShort("发布评论超过24小时，不可删除")
        }
    }

    /**
     * Sends a report with the chosen tag. If reportBean is null, the forum call gets a null tag id
     * and the generic call gets empty tag strings. Message type "4" and tabKey "circle" use the
     * forum report; everything else uses addCommentReport with a type code from the two mapping
     * functions below.
     */
    fun addCommentReport(reportBean: OnLineReportData?, tabKey: String, commentSource: String, appId: String = "", appType: String = "", questionId: String = ""
                         , commentId: String = "", isMessage: Boolean = false, tType: String = "") {
        val tiKuModel = AllModelSingleton.getTiKuLineModel()
        val reportOb = if (isMessage) {
            when (tType) {
                "4" -> {
                    tiKuModel.reportForumContent(commentId, questionId, reportBean?.tags_id)
                }
                else -> {
                    AllModelSingleton.getCommentModel().addCommentReport(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, commentId, getMessageReportType(tType), reportBean?.tags_id ?: "", reportBean?.tags_name ?: "")
                }
            }
        } else {
            when (tabKey) {
                "circle" -> tiKuModel.reportForumContent(commentId, questionId, reportBean?.tags_id)
                else -> AllModelSingleton.getCommentModel().addCommentReport(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, commentId, getReportType(tabKey, commentSource), reportBean?.tags_id ?: "", reportBean?.tags_name ?: "")
            }
        }
        // ReportSuccessConsumer and ReportErrorConsumer handle the outcome; nothing is passed back
        // to the caller.
        compositeDisposable.add(
                reportOb
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ReportSuccessConsumer, ReportErrorConsumer)
        )
    }

    /**
     * Maps a message-module tType to a report type code. For example "6" becomes "5", and any
     * unlisted value, including "1" or an empty string, becomes "1".
     */
    private fun getMessageReportType(tType: String): String {
        return when (tType) {
            "2" -> {
                "3"
            }
            "4" -> {
                "6"
            }
            "5" -> {
                "2"
            }
            "6" -> {
                "5"
            }
            "8" -> {
                "9"
            }
            else -> {
                "1"
            }
        }
    }

    /**
     * Maps tabKey and commentSource to a report type code; only "sheet" and "sheet_muster" look at
     * commentSource. For example ("sheet_muster", "small_copy") gives "20", ("sheet", "sheet")
     * gives "8" and ("sheet_test_center", anything) gives "5". An unlisted tabKey gives "1".
     */
    private fun getReportType(tabKey: String, commentSource: String): String {
        return when (tabKey) {
            "circle" -> "6"
            "course" -> "2"
            "daily_question" -> "9"
            "test_center" -> "5"
            "experience" -> "3"
            "sheet_test_center" -> "5"
            "sheet", "sheet_muster" -> when (commentSource) {
                "sheet" -> "8"
                "small_copy" -> "20"
                else -> "7"
            }
            else -> "1"
        }
    }

    /**
     * Accepts a response of any type, serialises it with Gson and reads "code", "message" and
     * "data.alert_img" from the JSON. A missing or empty code counts as success, as does "200".
     * Any other code shows message as a toast and reports result(sentType, false).
     */
    fun sendCommentResult(response: Any?, appId: String, appType: String, sentType: Int, commentSource: String = "" //发布评论的来源
                          , isCommentList: Boolean = false
                          , isReply: Boolean = false
                          , result: ((Int, Boolean) -> Unit)? = null
    ) {
        val json = GsonUtils.toJson(response)
        val code = JsonUtils.getString(json, "code")
        val msg = JsonUtils.getString(json, "message")
        val dataJson = JsonUtils.getString(json, "data")
        val imgDesc = JsonUtils.getString(dataJson, "alert_img")
        // On success, the "comment_local_str" entry is removed and result fires before any dialog
        // or toast. Example: {"code":"200","message":"成功"} with sentType 1 shows the default
        // published text, while a message of "ok" would be shown as it is.
        if (!code.checkNotEmpty() || "200" == code) {
            isCommitSuccess = true
            SpMMKVUtil.getInstance().removeValueForKey("comment_local_str")
            result?.invoke(sentType, true)
            // Only sentType 1 can open the reward dialog, and only when data carries a non-empty
            // alert_img. The "pay_sucess" EventBus post goes out just before the dialog opens.
            if (sentType == 1) {
                if (imgDesc.checkNotEmpty()) {
                    EventBus.getDefault().post("pay_sucess")
                    showCommentRewardDialog(imgDesc, appId, appType)
                }
            }
            // Toasts appear only for sentType 1 or 2; any other sentType succeeds with only the
            // result callback.
            if (sentType == 1 || sentType == 2) {
                // A reply posted from the cheat-sheet list to a "small_copy" idea gets a toast
                // pointing to that idea's reply list instead of the generic text.
                if ("small_copy" == commentSource && isCommentList && isReply) {
                    ToastUtils.showShort("发布成功，可前往该想法的回复列表中查看")
                } else {
                    ToastUtils.showShort(if (msg.isNullOrEmpty()|| msg == "成功") "发布成功" else msg)
                }
            }
        } else {
            ToastUtils.showShort(msg)
            result?.invoke(sentType, false)
        }
    }


    /**
     * Returns false for tabKeys "circle", "experience", "course" and "sheet_test_center". It also
     * returns false for tabKey "sheet" paired with commentSource "sheet", and for the two
     * "textbook_for_customs…_my" sources and "small_copy" under any tabKey.
     */
    private fun isShowNote(tabKey: String, commentSource: String): Boolean {
        return !("circle" == tabKey
                || "experience" == tabKey
                || "course" == tabKey
                || "sheet_test_center" == tabKey
                || "sheet" == tabKey && "sheet" == commentSource
                || "textbook_for_customs_clearance_my" == commentSource
                || "textbook_for_customs_my" == commentSource
                || "textbook_for_customs_my" == commentSource
                || "small_copy" == commentSource)
    }

    /**
     * Menu of one of the user's own lines or ideas in the cheat-sheet drawer: an idea can be edited,
     * both can be deleted after a confirmation that deleteListener receives.
     */
    fun showCommentMenuDialog(item: CommentListItemBean, albumSelected: (((String) -> Unit) -> Unit)?,
                              deleteListener: (Boolean) -> Unit, editResult: (Int, Boolean, String, String) -> Unit) {
        // is_scribe "1" marks a line, which gets only the delete option. The click handler matches
        // options by label text, so the labels here and in the check below must stay identical.
        val isScribe = item.is_scribe == "1"
        val items = if (isScribe) arrayOf("删除") else arrayOf("编辑", "删除")
        AlertDialog.Builder(context).setItems(items) { _, which ->
            if (items[which] == "删除") {
                // deleteListener receives the Boolean from the confirmation callback; this method
                // sends no delete request itself.
                DialogHelper.showDialog(context, if (isScribe) "确定要删除此条划线吗？" else "确定要删除此条想法吗？", "取消", "删除") { deleteListener(it) }
            } else {
                // Editing reopens the compose dialog prefilled as a "small_copy" item under tabKey
                // "sheet". It uses the current app from TiKuOnLineHelper and sets isCommentList to
                // true; each null field becomes an empty string.
                showAddCommentDialog("sheet", commentSource = "small_copy", etContent = item.content ?: "",
                        appId = TiKuOnLineHelper.getCurrentAppId() ?: "", appType = TiKuOnLineHelper.getCurrentAppType() ?: "",
                        questionId = item.question_id ?: "", sheetId = item.sheet_id ?: "", commentId = item.comment_id ?: "",
                        commentImg = item.img_url ?: "", cTime = item.ctime ?: "", chapterId = item.chapter_id ?: "",
                        isCommentList = true, editResult = editResult, albumSelected = albumSelected)
            }
        }.show()
    }

    /**
     * Loads all of the user's lines and ideas of a sheet (or one chapter) and hands back the two
     * totals with the list.
     */
    fun getCheatSheetNoteList(tabKey: String, commentSource: String, appId: String, appType: String, chapterId: String?, sheetId: String,
                              result: (Int, Int, List<CommentListItemBean>) -> Unit) {
        // Requests page 1 with a page size of Int.MAX_VALUE, so one call returns the whole list. A
        // null chapterId is sent as an empty string.
        compositeDisposable.add(AllModelSingleton.tiKuSCModel.getSmallCopyIdeas(sheetId, chapterId ?: "", "", "", "new", "0",
                UserUtils.getUserIDByAppId(appId), appId, appType, 1, Int.MAX_VALUE, "", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Missing counts become 0 and a null list becomes an empty list before result
                    // is called. On an error only a toast is shown and result is never called.
                    result(checkNullOrEmptyReturn0(it.scribe_count).toInt(), checkNullOrEmptyReturn0(it.idea_count).toInt(), it.list ?: arrayListOf())
                }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
    }

    /**
     * The reward dialog is built with setCancelable(false), so the usual cancel gestures do not
     * close it.
     */
    fun showCommentRewardDialog(centerImg: String, appId: String, appType: String, showCenter: Boolean = true) {
        CustomDialog.show(
                context, R.layout.dialog_comment_reward, CommentRewardDialogOnBindView(showCenter, appId, appType, centerImg)
        ).setCancelable(false).setCustomDialogStyleId(R.style.reportDialog)
    }

    /**
     * Passes isColl and editCollDiggCount, together with this helper, to EnterNumBindView. Unlike
     * the reward dialog, this dialog can be cancelled.
     */
    fun showEnterNumDialog(tabKey: String, appID: String, appType: String, tempCommentData: TempCommentData, commentSource: String, isColl: Boolean = false, editCollDiggCount: (() -> Unit)? = null) {
        CustomDialog.show(
                context, R.layout.dialog_comment_enter_num, EnterNumBindView(
                this, isColl, tempCommentData, commentSource, tabKey, appID, appType, editCollDiggCount
        )
        ).setCancelable(true)
    }

    /**
     * Reuses the dialog_add_comment layout and bottom, full-width placement with a different
     * binder. addListener receives two strings from that binder.
     */
    fun showEnterQuestionAnswerDialog(questionId: String = "", etContent: String = "", img: String = "",
                                      isEdit: Boolean = false, addListener: ((String, String) -> Unit)? = null,
                                      albumSelected: (((String) -> Unit) -> Unit)? = null) {
        var selectImgPath = ""
        CustomDialog.build(
                context, R.layout.dialog_add_comment, EnterQuestionAnswerBinder(
                this, isEdit, etContent, selectImgPath, img, questionId, albumSelected, addListener)
        ).setAlign(BaseDialog.ALIGN.BOTTOM).setCustomDialogStyleId(R.style.reportDialog).setCustomLayoutParams(
                RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                ))
                .show()
    }

    /**
     * Runs when the activity is destroyed. All pending requests are disposed first so no callback
     * reaches the finished activity, then the helper stops observing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        compositeDisposable.dispose()
        context.lifecycle.removeObserver(this)
    }
}
