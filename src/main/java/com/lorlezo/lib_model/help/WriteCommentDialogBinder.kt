/*
 * Binds the comment dialog's views when CustomDialog inflates its layout, choosing between new
 * comment, reply and edit modes from the constructor arguments. The chosen image lives in the
 * shared selectImgPath holder, which the preview, close, image-pick and send handlers all read or
 * write. Send checks the text and image, dismisses the dialog, then calls the add or edit
 * listener. On dismissal the keyboard flag is cleared, and dismissListener runs only when no
 * listed dialog still reports itself shown.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.marginTop
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.setMargins
import com.lorlezo.lib_model.extensions.visible
import kotlin.jvm.internal.Ref

/**
 * selectImgPath is a Ref.ObjectRef, so a path chosen inside this dialog stays visible to whoever
 * created the holder. cTime is multiplied by 1000 and compared against a millisecond clock, so it
 * is read as seconds.
 */
class WriteCommentDialogBinder(
    val helper: ForumDialogHelper,
    val toBigUserId: String,
    val etContent: String?,
    val commentImg: String,
    val selectImgPath: Ref.ObjectRef<String>,
    val toUserName: String,
    val albumSelected: ((String.() -> Unit) -> Unit)?,
    val isOff: Boolean,
    val cTime: String,
    val addCListener: ((content: String,selectImgPath:String) -> Unit)?,
    val editCListener: ((content: String,selectImgPath:String) -> Unit)?,
    val dismissListener: (() -> Unit)?
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val layoutDialog = v.findViewById<RelativeLayout>(R.id.layout_dialog)
        val ivZoomInImg = v.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)
        val mLLContent = v.findViewById<LinearLayout>(R.id.ll_content)
        val mLLContentChild = v.findViewById<LinearLayout>(R.id.ll_content_child)
        val rlLargeTitleLayout = v.findViewById<RelativeLayout>(R.id.rl_large_title_layout)
        val rlSmallTitleLayout = v.findViewById<RelativeLayout>(R.id.rl_small_title_layout)
        val tvSend = v.findViewById<TextView>(R.id.tv_send)
        val contentEdit = v.findViewById<EditText>(R.id.et_content)
        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
        val tvCancelSmall = v.findViewById<TextView>(R.id.tv_cancel_small)
        val tvSure = v.findViewById<TextView>(R.id.tv_sure)
        val ivTempImg = v.findViewById<ImageView>(R.id.iv_temp_img)
        val rlSelectImg = v.findViewById<RelativeLayout>(R.id.rl_select_img)
        val ivSelectImg = v.findViewById<ImageView>(R.id.iv_select_result_img)
        val ivSelectCloseImg = v.findViewById<ImageView>(R.id.iv_select_close_img)
        val tvTitle = v.findViewById<TextView>(R.id.tv_title)
        val tvLagerTitle = v.findViewById<TextView>(R.id.tv_lager_title)
        // Any result other than "0" from checkNullOrEmptyReturn0 makes this a reply, and a reply
        // can never be in edit mode.
        val isReply = toBigUserId.checkNullOrEmptyReturn0() != "0"
        // 已有内容或图片且不是回复时为编辑模式
        val isEdit = (etContent.checkNotEmpty() || commentImg.checkNotEmpty()) && !isReply
        // Reset on every bind so a flag left by an earlier submission does not carry over.
        helper.isCommitSuccess = false
        if (commentImg.checkNotEmpty()) {
            rlSelectImg.visible()
            // Seeding the holder keeps the existing image when the user sends without changing it.
            selectImgPath.element = commentImg
            GlideApp.with(ivSelectImg)
                .load(commentImg)
                .apply(GlideHelp.defaultOptions())
                .into(ivSelectImg)
        }
        if (isReply) {
            tvTitle.text = "回复$toUserName"
            tvLagerTitle.text = "回复$toUserName"
        } else {
            tvTitle.text = "写评论"
        }
        if (isEdit) {
            contentEdit.setText(etContent)
        }
        // The keyboard is requested 300 ms later, and the cursor is moved to the end of any
        // prefilled text.
        contentEdit.postDelayed(ShowKeyboardRunnable(this, contentEdit), 300)
        contentEdit.setSelection(contentEdit.text.length)
        ivZoomInImg.clickWithTrigger {
            // A top margin of 0 means the large layout is showing, so a tap switches to the
            // compact layout with a 4dp margin and a visible send button. Any other margin
            // switches back.
            if (layoutDialog.marginTop == 0) {
                mLLContent.visible()
                mLLContentChild.gone()
                layoutDialog.setMargins(
                    0,
                    SizeUtils.dp2px(4F),
                    0,
                    0)
                rlSmallTitleLayout.visible()
                rlLargeTitleLayout.gone()
                tvSend.visible()
            } else {
                mLLContent.gone()
                mLLContentChild.visible()
                layoutDialog.setMargins(0, 0, 0, 0)
                rlSmallTitleLayout.gone()
                rlLargeTitleLayout.visible()
                tvSend.gone()
            }
        }
        tvCancel.clickWithTrigger {
            dialog.doDismiss()
        }
        tvCancelSmall.clickWithTrigger {
            // The small cancel button forwards to the main cancel handler, and sure forwards to
            // send, so sure goes through the same checks as send.
            tvCancel.performClick()
        }
        tvSure.clickWithTrigger {
            tvSend.performClick()
        }
        // WriteDialogImageClick gets this binder and both image views, so it can fill the preview
        // and the holder.
        ivTempImg.clickWithTrigger(block = WriteDialogImageClick(this, rlSelectImg, ivSelectImg))
        ivSelectImg.clickWithTrigger{
            ImageShowUtils.showPreviewImg(
                helper.mContext,ivSelectImg,selectImgPath.element,false
            )
        }
        ivSelectCloseImg.clickWithTrigger{
            rlSelectImg.gone()
            // Clearing the path also makes the text-length rules in the send handler apply again.
            selectImgPath.element = ""
        }
        tvSend.clickWithTrigger {
            val content = contentEdit.text.toString()
            if (isEdit) {
                // Edits are refused once 24 hours have passed, unless isOff is set. For example,
                // cTime "1000" gives 1,000,000 ms, so editing stops when the clock reaches
                // 87,400,000 ms.
                if (TimeUtils.getNowMills() - (cTime.checkNullOrEmptyReturn0()
                        .toLong() * 1000) >= (86400 * 1000) && !isOff
                ) {
                    ToastUtils.showShort("发布超过24小时，不可编辑")
                    return@clickWithTrigger
                }
            }
            if (content.isEmpty() && selectImgPath.element.isEmpty()) {
                ToastUtils.showShort("评论内容不能为空")
                return@clickWithTrigger
            }
            // With an image attached, the text may be empty or short. Without one, it must have at
            // least 3 characters and not be blank: "  a" passes, while "   " fails the trim check.
            if (selectImgPath.element.isEmpty()){
                if (content.length < 3) {
                    ToastUtils.showShort("评论不能少于3个字")
                    return@clickWithTrigger
                }
                if (content.trim().isEmpty()) {
                    ToastUtils.showShort("评论不能少于3个字")
                    return@clickWithTrigger
                }
            }
            if (!isEdit) {
                // In both branches the dialog is dismissed before the listener receives the
                // content and image path.
                dialog.doDismiss()
                addCListener?.invoke(content,selectImgPath.element)
            } else {
                dialog.doDismiss()
                editCListener?.invoke(content,selectImgPath.element)
            }
        }
        dialog.setOnDismissListener {
            // useKeyboard is read on the class rather than an instance, so it is shared. It is
            // cleared on every dismissal, however the dialog was closed.
            ShowKeyboardRunnable.useKeyboard = false
            CustomDialog.dialogList().forEach {
                // If any entry in dialogList still reports show() as true, dismissListener is
                // skipped.
                if (it.show().value == true)
                    return@setOnDismissListener
            }
            dismissListener?.invoke()
        }
    }
}
