/*
 * Binds the body of a comment action menu dialog: it lays the given menu items out in a grid and
 * sends each tapped item, by its menu type, to a follow-up action on the shared
 * CommentDialogHelper. The constructor holds one comment's context (tab key, app id and type,
 * question, sheet and chapter ids, and the TempCommentData) plus caller callbacks, which are
 * passed on unchanged to reply, edit, delete and count dialogs. Most branches dismiss the menu;
 * reply and edit do so before opening the next dialog, and the others do so after starting their
 * action. The report branch loads its list asynchronously and keeps the subscription in the
 * helper's compositeDisposable.
 */
package com.lorlezo.lib_model.help

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterCommentMenu
import com.lorlezo.lib_model.bean.comment.CommentMenuType
import com.lorlezo.lib_model.bean.comment.ItemCommentMenuBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Used as the CustomDialog bind callback, so onBind runs against the dialog's inflated root view.
 * Several fields are internal rather than private, so code elsewhere in the module that is handed
 * this binder, such as ReportMenuItemHandler, can read them.
 */
internal class CommentMenuDialogBinder(private val helper: CommentDialogHelper,
        private val menuList: ArrayList<ItemCommentMenuBean>,
        internal val tabKey: String,
        internal val appID: String,
        internal val appType: String,
        private val questionId: String,
        private val sheetID: String,
        private val sheetType: String,
        private val chapterId: String,
        internal val commentSource:String,
        internal val tempCommentData: TempCommentData,
        internal val isMessage: Boolean,
        private val isCommentList: Boolean,
        internal val tType: String,
        private val result: ((Int, Boolean) -> Unit)?,
        private val albumSelected: (((String) -> Unit) -> Unit)?,
        private val content:String,
        private val imgUrl:String,
        private val isOfficial:Boolean,
        private val editResult: ((Int, Boolean, String, String) -> Unit)?,
        private val editCollDiggCount: (() -> Unit)?) : CustomDialog.OnBindView {
    /**
     * Exposes the private helper to module code through a getter that returns the same instance on
     * each read.
     */
    internal val parent get() = helper

    override fun onBind(dialog: CustomDialog, rootView: View) {
        // Converts 325dp to pixels for the screen density, so a menu with few items still opens at
        // that minimum width.
        rootView.minimumWidth = SizeUtils.dp2px(325f)
        val rv = rootView.findViewById<RecyclerView>(R.id.rv_menu)
        // The column count follows the item count up to four. For example, 3 items give 3 columns
        // in one row, while 6 items give 4 columns, with 4 items in the first row and 2 in the
        // second.
        val spanCount = if (menuList.size<=4){
            menuList.size
        }else{
            4
        }
        // The object returned by grid is kept here because the menu adapter is attached to it at
        // the end of onBind.
        val adapter = rv.grid(spanCount)
        val menuAdapter = AdapterCommentMenu()
        // The adapter data is typed Any, so a tapped entry that is not an ItemCommentMenuBean is
        // ignored. Because the when has no else branch, a menu type not listed below also does
        // nothing.
        menuAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val data = adapter.data[position]
                if (data is ItemCommentMenuBean){
                    when(data.typeEnum){
                        // Dismisses the menu first, then opens the add-comment dialog aimed at
                        // this comment's author. The nickname is followed by a space so it works
                        // as a prefix, and comment_id marks which comment is being replied to.
                        CommentMenuType.REPLY ->{//回复
                            dialog.doDismiss()
                            helper.showAddCommentDialog(tabKey,
                                    tempCommentData.user_id,
                                    tempCommentData.nickname+" ",
                                    commentSource,
                                    appId = appID,
                                    appType = appType,
                                    questionId = questionId,
                                    sheetId = sheetID,
                                    sheetTypeId = sheetType,
                                    commentId = tempCommentData.comment_id,
                                    chapterId = chapterId,
                                    isMessage = isMessage,
                                    tType = tType,
                                    isCommentList = isCommentList,
                                    result = result,
                                    albumSelected = albumSelected)
                        }
                        // Shows the toast before writing to the clipboard. The copied text is the
                        // constructor's content, not tempCommentData.content, and "lable" is only
                        // the clip's description label.
                        CommentMenuType.COPY ->{//复制
                            ToastUtils.showShort(R.string.copy_success)
                            val cmb = helper.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            cmb.setPrimaryClip(ClipData.newPlainText("lable",content))
                            dialog.doDismiss()
                        }
                        // Unlike the other branches, this one takes the question id from
                        // tempCommentData and falls back to "" when it is null. The note type is
                        // derived from tabKey, and the comment's image URL is attached to the new
                        // note.
                        CommentMenuType.NOTE ->{//笔记
                            NoteDialogHelper.showAddNewNoteDialog(helper.context,
                                    tabKey,
                                    "",
                                    content,
                                    appID,
                                    appType,
                                    tempCommentData.question_id ?: "",
                                    TiKuOnLineHelper.getNoteTypeByTabKey(tabKey),
                                    sheetID,
                                    sheetType,
                                    commentId = tempCommentData.comment_id,
                                    commentImg = imgUrl,
                                    isNeedSendRefreshQuestionNote = true,
                                    albumSelected = albumSelected)
                            dialog.doDismiss()
                        }
                        // Official accounts get the gag-delete dialog, whose callback forwards the
                        // chosen day count and permanent-gag flag to deleteComment. Everyone else
                        // gets a plain confirmation, and those two values are not forwarded. In
                        // both cases c_time falls back to "" when it is null.
                        CommentMenuType.DELETE ->{//删除
                            if (isOfficial){
                                helper.showGagDeleteDialog(tempCommentData, isOfficial, false, "") { day, isPermanentGag ->
                                    helper.deleteComment(tabKey, commentSource,appID, appType, questionId,
                                            sheetID, sheetType, tempCommentData.comment_id,
                                            tempCommentData.to_user_id, result,day, isPermanentGag,isDialog = true,isOfficial = isOfficial,cTime = tempCommentData.c_time?:"")
                                }
                            }else{
                                helper.showDeleteDialog(bean = tempCommentData,
                                        isOfficial = isOfficial,
                                        content = "确定删除此条评论吗？"){ day, isPermanentGag ->
                                    helper.deleteComment(tabKey, commentSource,appID, appType, questionId,
                                            sheetID, sheetType, tempCommentData.comment_id,
                                            tempCommentData.to_user_id, result,isOfficial = isOfficial,isDialog = true,cTime = tempCommentData.c_time?:"")
                                }
                            }

                            // The menu closes as soon as the confirmation is shown. The deletion
                            // itself runs later, only from the confirmation's callback.
                            dialog.doDismiss()
                        }
                        // Picks the report-reason source. Messages with tType "4", and non-message
                        // comments under the "circle" tab, use the circle report tags. Every other
                        // case loads the report list for the user id mapped from appID.
                        CommentMenuType.REPORT ->{//举报
                            val reportList = if (isMessage){
                                if (tType == "4") {
                                    AllModelSingleton.tiKuLineModel.getCircleReportTag()
                                } else {
                                    AllModelSingleton.commentModel.getReportList(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey)
                                }
                            }else{
                                if (tabKey == "circle") {
                                    AllModelSingleton.tiKuLineModel.getCircleReportTag()
                                } else {
                                    AllModelSingleton.commentModel.getReportList(UserUtils.getUserIDByAppId(appID), appID, appType, tabKey)
                                }
                            }
                            // The list is fetched on the io scheduler and delivered on the main
                            // thread. ReportDataConsumer receives this binder.
                            val disposable = reportList
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ReportDataConsumer<Any>(ReportMenuItemHandler(this@CommentMenuDialogBinder))){
                                        // Turns a failed fetch into a message through WebManager
                                        // and shows it as a short toast. The fetch is not retried.
                                        ToastUtils.showShort(WebManager.setThrowable(it))
                                    }
                            // Keeping the disposable in the helper's composite lets the helper
                            // cancel a fetch that is still pending after this menu is gone.
                            helper.compositeDisposable.add(disposable)
                            // The menu is dismissed while the report list may still be loading.
                            // The loaded list is handled by the ReportMenuItemHandler wrapped
                            // around this binder.
                            dialog.doDismiss()
                        }
                        // Reuses the add-comment dialog in edit mode. No reply target is passed,
                        // the current text and image are prefilled, and cTime, editResult and
                        // commentSource are handed through so the dialog can save the change for
                        // this comment.
                        CommentMenuType.EDIT ->{//编辑
                            dialog.doDismiss()
                            helper.showAddCommentDialog(tabKey,
                                    appId = appID,
                                    appType = appType,
                                    questionId = questionId,
                                    sheetId = sheetID,
                                    sheetTypeId = sheetType,
                                    commentId = tempCommentData.comment_id,
                                    isMessage = isMessage,
                                    tType = tType,
                                    cTime = tempCommentData.c_time?:"",
                                    isCommentList = isCommentList,
                                    result = result,
                                    etContent = tempCommentData.content,
                                    editResult = editResult,
                                    albumSelected = albumSelected,
                                    commentImg = tempCommentData.img_url, commentSource = commentSource)
                        }
                        // Same number-entry dialog as EDIT_COLL. isColl = false makes it
                        // edit the like count.
                        CommentMenuType.EDIT_DIGG ->{//编辑 点赞数
                            // Both count branches pass the same editCollDiggCount callback. Only
                            // the isColl flag tells the shared dialog which count it is editing.
                            helper.showEnterNumDialog(tabKey, appID = appID,
                                    appType = appType,
                                    tempCommentData = tempCommentData,
                                    commentSource = commentSource,
                                    isColl = false,
                                    editCollDiggCount = editCollDiggCount)
                            dialog.doDismiss()
                        }
                        // isColl = true makes the shared dialog edit the collection
                        // count instead.
                        CommentMenuType.EDIT_COLL ->{//编辑 收藏人数
                            helper.showEnterNumDialog(tabKey, appID = appID,
                                    appType = appType,
                                    tempCommentData = tempCommentData,
                                    commentSource = commentSource,
                                    isColl = true,
                                    editCollDiggCount = editCollDiggCount)
                            dialog.doDismiss()
                        }
                    }
                }
            }
        }
        // The items appear in menuList order. The data is set before the adapter is attached, so
        // the grid is already filled when it first lays out.
        menuAdapter.setNewData(menuList)
        adapter.adapter(menuAdapter)
    }
}
