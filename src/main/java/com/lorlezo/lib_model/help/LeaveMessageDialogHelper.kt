/*
 * Shows comment dialogs for an AppCompatActivity and runs the comment network calls behind them:
 * add, edit, delete (optionally with a user ban) and report. The dialog binders get this helper
 * and the caller's callbacks, and results go back through a `result(type, bean,
 * needScrollToPosition)` lambda. Each request runs on the io scheduler, delivers on the main
 * thread and is added to `compositeDisposable`. The helper registers itself as a lifecycle
 * observer when built, and on ON_DESTROY it disposes every pending request and unregisters.
 */
package com.lorlezo.lib_model.help

import android.widget.RelativeLayout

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
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

class LeaveMessageDialogHelper(val context: AppCompatActivity) : LifecycleObserver{
    /**
     * Holds every subscription from addComment, editComment, deleteComment and addCommentReport.
     * In RxJava 2, anything added after `dispose()` is disposed at once, so calls made after
     * destroy never deliver.
     */
    var compositeDisposable = CompositeDisposable()
    init {
        // Registering at construction means onDestroy runs without the caller doing anything; the
        // activity passed in owns this helper's lifetime.
        context.lifecycle.addObserver(this)
    }
    fun showCommentMenuDialog(tabKey: String, appID: String, appType: String, sheetID: String, sheetType: String
                              , tempCommentData: TempCommentData, isOfficial: Boolean = false, albumSelected: (((String) -> Unit) -> Unit)? = null
                              , result: ((type: Int?, data: CommentListItemBean?, needScrollToPosition: Boolean?)->Unit)? = null, editCollDiggCount: ((String)->Unit)? = null) {
        // Binds the reply-menu layout. isMyComment and content come from tempCommentData, and all
        // callbacks pass through to the binder unchanged.
        CustomDialog.show(context, R.layout.dialog_l_message_reply, CommentMenuOnBindView(this, tempCommentData.isMyComment, isOfficial, tabKey, appID, appType, tempCommentData, editCollDiggCount, tempCommentData.content, sheetID, sheetType, result, albumSelected))
    }

    /**
     * The chooser has two outcomes. Plain delete opens the confirm dialog without a ban.
     * Ban-and-delete passes the chosen `date` (shown in the message and kept as `data`) and `day`
     * (sent with the delete), with isGag set to true.
     */
    private fun showGagDeleteDialog(bean: TempCommentData, isOfficial: Boolean, isGag: Boolean, data: String, deleteListener: ((day: String, isGag: Boolean)->Unit)? = null) {
        DialogHelper.showGagAndDelDialog(context, true, isGag, data,{
            showDeleteDialog(bean, isOfficial,"确定删除此条评论吗？",deleteListener = deleteListener)
        }){ date: String, day: String ->
            showDeleteDialog(bean, isOfficial,"确定要删除评论并禁言用户"+date+"吗？",true,date, day, deleteListener)
        }
    }

    /**
     * The confirm button text and the DeleteDialogConfirmListener both depend on isGag, which
     * carries `day`. When the last callback fires for an official user, the gag/delete chooser
     * reopens with the same bean, isGag and data, so the two dialogs can alternate.
     */
    private fun showDeleteDialog(bean: TempCommentData, isOfficial: Boolean, content: String, isGag: Boolean = false, data: String = "", day: String = "", deleteListener: ((day: String, isGag: Boolean)->Unit)? = null,){
        DialogHelper.showDialog(context, content, "取消",
            if (isGag){
                "删除并禁言"
            }else{
                "删除"
            }, false, 0, DeleteDialogConfirmListener(deleteListener, day, isGag),
            {
                if (isOfficial){
                    showGagDeleteDialog(bean, isOfficial, isGag, data, deleteListener)
                }
            })
    }

    fun showAddCommentDialog(etContent: String? = "", appId: String = "", appType: String = "", sheetId: String = "", sheetTypeId: String = "", commentId: String = "", commentImg: String = "", cTime: String = "", result: ((type: Int?, data: CommentListItemBean?, needScrollToPosition: Boolean?)->Unit)? = null, albumSelected: (((String) -> Unit) -> Unit)? = null, dismissListener: (()->Unit)? = null) {
        // shared holder for the image path picked inside the dialog
        val tempSelectImgPath = Ref.ObjectRef<String>()
        // Starts as an empty string so the binder never reads null before an image is picked.
        tempSelectImgPath.element = ""
        // Official status is looked up per appId and passed to the binder as a flag.
        val isOfficial = UserUtils.getIsOfficial(appId)
        // Aligned to the bottom, full width and wrap-content height, with the reportDialog style.
        CustomDialog.build(context, R.layout.dialog_add_comment, AddCommentDialogBinder(this, commentId, commentImg, tempSelectImgPath, etContent, albumSelected, appId, appType, sheetId, sheetTypeId, result, isOfficial, cTime, dismissListener)).setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.reportDialog).setCustomLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)).show()
    }

    fun addComment(contentIn: String = "", appId: String = "", appType: String = "", sheetId: String = "", sheetTypeId: String = "", commentId: String = "", selectImgPath: String = "", tempSelectImgPath: String = "", result: ((type: Int?, data: CommentListItemBean?, needScrollToPosition: Boolean?)->Unit)? = null) {
        compositeDisposable.add(
            AllModelSingleton.getCommentModel().addSheetComment(commentId, contentIn, selectImgPath, sheetId, sheetTypeId, "", appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response is serialized back to JSON with Gson, and code, message and
                    // data are read by key, so this works whatever type the model returns.
                    val s = GsonUtils.toJson(it)
                    val code = JsonUtils.getString(s, "code")
                    val message = JsonUtils.getString(s, "message")
                    val data = JsonUtils.getString(s, "data")
                    // Only a non-empty code other than "200" counts as failure. A missing or empty
                    // code takes the success branch. For example, code "500" shows the server
                    // message and reports (1, null, false).
                    if (code.checkNotEmpty() && code != "200"){
                        ToastUtils.showShort(message)
                        result?.invoke(1, null, false)
                    }else{
                        if (result != null) {
                            // Builds a local item from the inputs and the current user. comment_id
                            // comes from the response's `data`, and img_url comes from
                            // tempSelectImgPath, not the uploaded selectImgPath.
                            val bean = CommentListItemBean().apply {
                                this.comment_id = data
                                this.content = contentIn
                                this.img_url = tempSelectImgPath
                                this.sheet_id = sheetId
                                this.avatar = UserUtils.getUserIcon()
                                this.nickname = UserUtils.getUserName()
                                this.user_id = UserUtils.getUserIDByAppId(appId)
                                // Stored in seconds: 5,500 ms becomes "5", matching the seconds
                                // value deleteComment later multiplies by 1000.
                                this.ctime = (TimeUtils.getNowMills() / 1000).toString()
                                this.publish_time = "刚刚"
                                this.location = UserUtils.getUserCollegesName()
                                this.postgraduate_name = UserUtils.getUserPostgraduateName()
                                // Uses getBigIsOfficial(), not the per-app check, so the flag may
                                // differ from showAddCommentDialog's isOfficial.
                                this.is_official = if(UserUtils.getBigIsOfficial()){
                                    "1"
                                }else{
                                    "0"
                                }
                            }
                            result.invoke(1, bean, true)
                        }
                        // An empty message or "成功" is replaced by the fixed success text. Any
                        // other message is shown as-is.
                        ToastUtils.showShort(if (message.isNullOrEmpty() || message.equals("成功"))"发布成功" else message)
                    }
                }, {
                    // On any stream error the caller gets (1, null, false), the same shape as a
                    // server-side failure.
                    result?.invoke(1, null, false)
                    ToastUtils.showShort("发布失败")
                })
        )
    }

    /**
     * Parsing and feedback live in EditCommentSuccessConsumer, which also gets contentIn and
     * tempSelectImgPath, and in EditCommentErrorConsumer.
     */
    fun editComment(contentIn: String = "", sheetId: String = "", sheetTypeId: String = "", commentId: String = "", selectImgPath: String = "", tempSelectImgPath: String = "", appId: String = "", appType: String = "", result: ((type: Int?, data: CommentListItemBean?, needScrollToPosition: Boolean?)->Unit)? = null) {
        compositeDisposable.add(
            AllModelSingleton.getCommentModel().editSheetComment(commentId, contentIn, selectImgPath, sheetId, sheetTypeId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EditCommentSuccessConsumer(result, contentIn, tempSelectImgPath), EditCommentErrorConsumer)
        )
    }


    fun deleteComment(appId: String = "", appType: String = "", sheetId: String = "", sheetTypeId: String = "", commentId: String = "", toUserId: String = "", result: ((type: Int?, data: CommentListItemBean?, needScrollToPosition: Boolean?)->Unit)? = null,
                      day: String = "", isGag: Boolean = false, isDialog: Boolean = false, isOfficial: Boolean = false, cTime: String = "") {
        // cTime is in seconds. With cTime "1000", a non-official user is refused once now minus
        // 1,000,000 ms reaches 86,400,000 ms (24 h), and nothing is sent. Official users skip this
        // limit.
        if (TimeUtils.getNowMills() - cTime.checkNullOrEmptyReturn0().toLong() * 1000 >= 60 * 60 * 24 * 1000 && !isOfficial){
            ToastUtils.showShort("发布评论超过24小时，不可删除")
            return
        }
        val lineModel = AllModelSingleton.getTiKuLineModel()
        // Created before branching so both paths share the same delete request.
        val netRequest = AllModelSingleton.getCommentModel().deleteSheetComment(commentId, sheetId, sheetTypeId, appId, appType)
        // With a ban, the delete and userGag requests are both subscribed on io and so run
        // concurrently. Zip emits once both have emitted, combined by DeleteCommentCombiner. An
        // error from either ends the zip in DeleteCommentErrorConsumer.
        if (isGag){
            val gagRequest = lineModel.userGag("", toUserId, day, "comment", appId, appType)
            compositeDisposable.add(
                Observable.zip(netRequest.subscribeOn(Schedulers.io()),
                    gagRequest.subscribeOn(Schedulers.io()),
                    DeleteCommentCombiner
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GagDeleteCommentResultConsumer(result), DeleteCommentErrorConsumer)
            )
        }else{
            // Without a ban, only the delete runs. isDialog tells the result consumer which path
            // started it.
            compositeDisposable.add(
                netRequest
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DeleteCommentResultConsumer(isDialog, result), DeleteCommentErrorConsumer)
            )
        }
    }

    /**
     * A null reportBean sends empty tag id and name. The user id comes from appId.
     */
    fun addCommentReport(reportBean: OnLineReportData?, tabKey: String, appId: String = "", appType: String = "", commentId: String = "") {
        compositeDisposable.add(
            AllModelSingleton.getCommentModel()
                .addCommentReport(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, commentId, "8", reportBean?.tags_id?:"", reportBean?.tags_name?:"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Shown on any emitted response; the response body is not checked.
                    ToastUtils.showShort("举报成功")
                }, {
                    // Error text comes from WebManager.setThrowable.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    fun showEnterNumDialog(tabKey: String, appID: String, appType: String, tempCommentData: TempCommentData, isColl: Boolean = false, editCollDiggCount: ((String)->Unit)? = null) {
        // Unlike the reply menu, this dialog is set cancelable. isColl and the count callback go
        // to EnterNumOnBindView.
        CustomDialog.show(context, R.layout.dialog_comment_enter_num, EnterNumOnBindView(this, isColl, tempCommentData, tabKey, appID, appType, editCollDiggCount)).setCancelable(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner){
        // Cancels in-flight requests so no callback reaches a destroyed activity.
        compositeDisposable.dispose()
        context.lifecycle.removeObserver(this)
    }
}
