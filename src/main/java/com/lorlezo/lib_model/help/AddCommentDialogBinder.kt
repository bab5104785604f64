/*
 * Binds the add-or-edit comment dialog: it fills the views from the constructor values, wires each
 * button, and on send checks the text and image, then creates, edits or deletes a comment through
 * LeaveMessageDialogHelper. The image path lives in the shared selectImgPath holder, which the
 * image handlers update and the send handler reads. A local image is watermarked, compressed and
 * uploaded before the comment call, and the uploaded value replaces the path in the holder. The
 * dialog is dismissed before any network work starts, and the Rx subscriptions go into the
 * helper's compositeDisposable.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import top.zibin.luban.Luban

/**
 * Bound to a CustomDialog view; a non-empty commentId puts it in edit mode, where etContent and
 * commentImg prefill the form and cTime with ifOff decides whether editing is still allowed.
 */
@Suppress("CAST_NEVER_SUCCEEDS")
class AddCommentDialogBinder(val helper: LeaveMessageDialogHelper,
                        private val commentId: String,
                        private val commentImg: String,
                        val selectImgPath: Ref.ObjectRef<String>,
                        private val etContent: String?,
                        val albumSelected: (((String) -> Unit) -> Unit)?,
                        private val appId: String,
                        private val appType: String,
                        private val sheetId: String,
                        private val sheetTypeId: String,
                        private val result: ((type: Int?, data: CommentListItemBean?, needScrollToPosition: Boolean?) -> Unit)?,
                        private val ifOff: Boolean,
                        private val cTime: String,
                        val dismissListener: (() -> Unit)?) : CustomDialog.OnBindView{
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val layoutDialog = v?.findViewById<RelativeLayout>(R.id.layout_dialog)
        val dialogReplyUserZoomin = v?.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)
        val llContent = v?.findViewById<LinearLayout>(R.id.ll_content)
        val llComment = v?.findViewById<LinearLayout>(R.id.ll_comment)
        val rlLargeTitleLayout = v?.findViewById<RelativeLayout>(R.id.rl_large_title_layout)
        val rlSmallTitleLayout = v?.findViewById<LinearLayout>(R.id.rl_small_title_layout)
        val tvSend = v?.findViewById<TextView>(R.id.tv_send)
        val etComment = v?.findViewById<EditText>(R.id.et_comment)
        val tvCancel = v?.findViewById<TextView>(R.id.tv_cancel)
        val tvCancelSmall = v?.findViewById<TextView>(R.id.tv_cancel_small)
        val tvSure = v?.findViewById<TextView>(R.id.tv_sure)
        val ivTempImg = v?.findViewById<ImageView>(R.id.iv_temp_img)
        val rlSelectImg = v?.findViewById<RelativeLayout>(R.id.rl_select_img)
        val ivSelectResultImg = v?.findViewById<ImageView>(R.id.iv_select_result_img)
        val ivSelectCloseImg = v?.findViewById<ImageView>(R.id.iv_select_close_img)
        val tvTitle = v?.findViewById<TextView>(R.id.tv_title)

        // An empty commentId means a new comment, so the send handler takes the add path instead
        // of the edit or delete path.
        val isEdit = commentId.checkNotEmpty()
        if (commentImg.checkNotEmpty()){
            rlSelectImg?.visible()
            // Seeds the shared holder with the existing image so that sending without touching the
            // image keeps it; because the value holds "http", it skips the upload step later.
            selectImgPath.element = commentImg
            GlideApp.with(ivSelectResultImg!!).load(commentImg)
                    .apply(GlideHelp.defaultOptions())
                    .into(ivSelectResultImg)
        }
        etComment?.hint = ""
        if (isEdit) {
            etComment?.setText(etContent)
            tvTitle?.text = "编辑留言"

        } else {
            tvTitle?.text = "写留言"
        }
        // Focus is requested after a 300 ms delay rather than at once.
        etComment?.postDelayed(ShowCommentFocusRunnable(this@AddCommentDialogBinder,etComment), 300)
        // Places the caret after any prefilled text, so an edit continues at the end.
        etComment?.setSelection(etComment.text.length)
        dialogReplyUserZoomin?.clickWithTrigger(ShowLargeTitleLayout(llContent!!, llComment!!, layoutDialog!!, rlSmallTitleLayout!!, rlLargeTitleLayout!!, tvSend!!))
        tvCancel!!.clickWithTrigger (DismissDialogClick(dialog!!))
        tvCancelSmall!!.clickWithTrigger (PerformCancelClick(tvCancel))
        tvSure!!.clickWithTrigger (PerformSendClick(tvSend!!))
        ivTempImg!!.clickWithTrigger (PickImageClick(this@AddCommentDialogBinder,rlSelectImg,ivSelectResultImg))
        ivSelectResultImg!!.clickWithTrigger (SelectResultClick(this@AddCommentDialogBinder, ivSelectResultImg))
        ivSelectCloseImg!!.clickWithTrigger (CloseImageClick(this@AddCommentDialogBinder, rlSelectImg))
        // The text is read at click time, so it reflects whatever the user typed after the dialog
        // opened.
        tvSend!!.clickWithTrigger {
            val s = etComment?.text.toString()
            if (!isEdit) {
                // A new comment needs either text or an image; when both are empty, a toast is
                // shown and nothing is sent.
                if (s.isEmpty() && selectImgPath.element.isEmpty()) {
                    ToastUtils.showShort("评论内容不能为空")
                    return@clickWithTrigger
                }
                // Only a text-only comment has a minimum length: "ab" fails the length test and "
                // " passes it but fails the trim test, while "ab" with an image is accepted.
                if (selectImgPath.element.isEmpty()){
                    if (s.length < 3) {
                        ToastUtils.showShort("评论不能少于3个字")
                        return@clickWithTrigger
                    } else if (s.trim().isEmpty()) {
                        ToastUtils.showShort("评论不能少于3个字")
                        return@clickWithTrigger
                    }
                }
                // Sending goes on only when the user-info check calls notNeedEdit; otherwise this
                // click does nothing more.
                CommentHelper().checkUserInfo(helper.context, object : CommentHelper.CheckListener {
                    override fun notNeedEdit() {
                        dialog?.doDismiss()
                        // A value without "http" is taken as a local file and must be uploaded
                        // first, while a value with "http" is passed straight to addComment.
                        if (selectImgPath.element.checkNotEmpty() && !selectImgPath.element.contains("http")) {
                            // Watermarking, compression and upload run on the io scheduler and the
                            // result is handled on the main thread; adding the subscription to
                            // compositeDisposable lets the helper dispose of it.
                            helper.compositeDisposable.add(Observable.just(selectImgPath.element)
                                    .map {
                                        ImageShowUtils.addImageWatermark(it)
                                    }
                                    .map { Luban.with(BaseApplication.context()).compressImg(it) }
                                    .flatMap { AllModelSingleton.getTiKuLineUploadModel().addCommentImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))}
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // oldImg keeps the local path and the holder takes the
                                        // value returned by the upload, so addComment receives
                                        // both the new and the previous image.
                                        val oldImg = selectImgPath.element
                                        selectImgPath.element = it
                                        helper.addComment(s, appId, appType, sheetId, sheetTypeId, commentId, selectImgPath.element, oldImg, result)
                                    }, {
                                        // The dialog is already dismissed at this point, so a
                                        // failed upload only shows a toast and sends no comment.
                                        ToastUtils.showShort(WebManager.setThrowable(it))
                                    }))
                        } else {
                            // With no upload there is no change, so the same value is passed as
                            // both the new and the old image.
                            helper.addComment(s, appId, appType, sheetId, sheetTypeId, commentId, selectImgPath.element, selectImgPath.element, result)
                        }
                    }
                })
            } else {
                // Clearing both text and image of an existing comment deletes it
                if (etComment?.text.isNullOrEmpty() && selectImgPath.element.isEmpty()) {
                    // Clearing both fields of an existing comment skips the 24-hour check below,
                    // so deletion is allowed at any age.
                    dialog?.doDismiss()
                    helper.deleteComment(appId, appType, sheetId, sheetTypeId, commentId,
                            "", result, isOfficial = ifOff, cTime = cTime)
                } else {
                    // cTime is in seconds and is scaled to milliseconds; 60 * 60 * 24 * 1000 =
                    // 86,400,000 ms. For example, with cTime 1000 the post time is 1,000,000 ms,
                    // and editing is blocked once now reaches 87,400,000. When ifOff is true, this
                    // limit does not apply.
                    if (TimeUtils.getNowMills() - (cTime.checkNullOrEmptyReturn0().toLong() * 1000) >= 60 * 60 * 24 * 1000 && !ifOff) {
                        ToastUtils.showShort("发布评论超过24小时，不可编辑")
                        return@clickWithTrigger
                    }
                    // The same content rules as for a new comment apply to an edit.
                    if (s.isEmpty() && selectImgPath.element.isEmpty()) {
                        ToastUtils.showShort("评论内容不能为空")
                        return@clickWithTrigger
                    }
                    if (selectImgPath.element.isEmpty()){
                        if (s.length < 3) {
                            ToastUtils.showShort("评论不能少于3个字")
                            return@clickWithTrigger
                        } else if (s.trim().isEmpty()) {
                            ToastUtils.showShort("评论不能少于3个字")
                            return@clickWithTrigger
                        }
                    }
                    CommentHelper().checkUserInfo(helper.context, object : CommentHelper.CheckListener {
                        override fun notNeedEdit() {
                            dialog?.doDismiss()
                            if (selectImgPath.element.checkNotEmpty() && !selectImgPath.element.contains("http")) {
                                // This is the same upload pipeline as on the add path, but the
                                // result goes to editComment.
                                helper.compositeDisposable.add(Observable.just(selectImgPath.element)
                                        .map {
                                            ImageShowUtils.addImageWatermark(it)
                                        }
                                        .map { Luban.with(BaseApplication.context()).compressImg(it) }
                                        .flatMap { AllModelSingleton.getTiKuLineUploadModel().addCommentImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))}
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({
                                            // The previous path is kept before the holder is
                                            // overwritten, so editComment gets the uploaded value
                                            // as the new image and the local path as the old one.
                                            val oldImg = selectImgPath.element
                                            selectImgPath.element = it
                                            helper.editComment(s, sheetId, sheetTypeId, commentId, selectImgPath.element, oldImg, appId, appType, result)
                                        }, {
                                            ToastUtils.showShort(WebManager.setThrowable(it))
                                        }))
                            } else {
                                // An unchanged or remote image is passed as both the new and the
                                // old value.
                                helper.editComment(s, sheetId, sheetTypeId, commentId, selectImgPath.element,selectImgPath.element, appId, appType, result)
                            }
                        }
                    })
                }
            }
        }
        // Registered last, after all click handlers are attached, so dismissing the dialog from
        // any path reaches AddCommentDismissListener.
        dialog?.setOnDismissListener(AddCommentDismissListener(this@AddCommentDialogBinder))
    }
}
