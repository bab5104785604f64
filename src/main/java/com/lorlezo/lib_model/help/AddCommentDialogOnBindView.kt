/*
 * Sets up the comment dialog for writing a new comment, replying to a user or editing an existing
 * reply. `onBind` looks up the views and works out the mode from `toUserId` and `commentId`. It
 * then sets the titles and hints, and pre-fills the text and image from the edit values or from a
 * saved local draft. Last, it attaches one handler object per clickable view. Most handlers
 * receive this binder as `getMyChangedRelied`, so they read the constructor values. The chosen
 * image path lives in the shared `selectImgPath` Ref, which `onBind` and those handlers both read
 * and write.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.note.NoteTempBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import kotlin.jvm.internal.Ref

/**
 * Holds every input the dialog and its handlers need. `selectImgPath` is a `Ref.ObjectRef` so that
 * the path set in `onBind` and the path changed by the image handlers are the same mutable slot.
 */
class AddCommentDialogOnBindView(
    val helper: CommentDialogHelper,
    val toUserId: String?,
    val commentId: String?,
    val commentImg: String?,
    val selectImgPath: Ref.ObjectRef<String?>,
    val commentSource: String?,
    val toUserName: String?,
    val etContent: String?,
    val isHaveReward: Boolean,
    val questionId: String?,
    val tabKey: String?,
    val sheetId: String?,
    val albumSelected: ((String?) -> Unit)?,
    val commentRuleImg: String?,
    val appId: String?,
    val appType: String?,
    val tType: String?,
    val sheetTypeId: String?,
    val isMessage: Boolean,
    val chapterId: String?,
    val isCommentList: Boolean,
    val result: ((isSuccess: Boolean, msg: String?) -> Unit)?,
    val ifOff: Boolean,
    val cTime: String?,
    val editResult: ((isSuccess: Boolean, result: Add_Comment_Result_Bean?, content: String?, img: String?) -> Unit)?,
    val dismissListener: (() -> Unit)?
    ) : CustomDialog.OnBindView {

    /**
     * Each `findViewById` result is used without a null check, so the inflated layout must contain
     * every one of these IDs.
     */
    override fun onBind(dialog: CustomDialog, v: View) {
        val layoutDialog = v.findViewById<RelativeLayout>(R.id.layout_dialog)
        val dialogZoomIn = v.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)
        val llContent = v.findViewById<LinearLayout>(R.id.ll_content)
        val llComment = v.findViewById<LinearLayout>(R.id.ll_comment)
        val rlLargeTitleLayout = v.findViewById<RelativeLayout>(R.id.rl_large_title_layout)
        val rlTitleLayout = v.findViewById<LinearLayout>(R.id.rl_small_title_layout)
        val tvSend = v.findViewById<TextView>(R.id.tv_send)
        val etComment = v.findViewById<EditText>(R.id.et_comment)
        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
        val tvCancelSmall = v.findViewById<TextView>(R.id.tv_cancel_small)
        val tvSure = v.findViewById<TextView>(R.id.tv_sure)
        val ivTempImg = v.findViewById<ImageView>(R.id.iv_temp_img)
        val rlSelectImg = v.findViewById<RelativeLayout>(R.id.rl_select_img)
        val ivSelectResultImg = v.findViewById<ImageView>(R.id.iv_select_result_img)
        val ivSelectCloseImg = v.findViewById<ImageView>(R.id.iv_select_close_img)
        val rewardLayout = v.findViewById<XUILinearLayout>(R.id.xll_rule_layout)
        val tvRuleHint = v.findViewById<TextView>(R.id.tv_c_rule)
        val tvRuleTips = v.findViewById<TextView>(R.id.tv_c_rule_detail)
        val tvTitle = v.findViewById<TextView>(R.id.tv_title)
        val tvLargeTitle = v.findViewById<TextView>(R.id.tv_lager_title)

        // Reply mode is on whenever `checkNullOrEmptyReturn0` gives anything other than "0". Edit
        // mode needs a non-empty `commentId` and no reply, so a reply wins even when `commentId`
        // is set.
        val isReplyToUser = toUserId.checkNullOrEmptyReturn0() != "0"
        val isEditUserReply = commentId.checkNotEmpty() && !isReplyToUser
        // Resets the shared commit flag on every bind, so a success from an earlier dialog does
        // not carry into this one.
        helper.isCommitSuccess = false
        // Seeds `selectImgPath` with the existing image, so the send handler sees it even if the
        // user never picks a new one.
        if (commentImg.checkNotEmpty()) {
            rlSelectImg.visible()
            selectImgPath.element = commentImg
            GlideApp.with(ivSelectResultImg)
                .load(commentImg).apply(GlideHelp.defaultOptions())
                .into(ivSelectResultImg)
        }
        // "small_copy" gets idea-style titles and hints. Any other source gets comment titles. In
        // the non-reply branch below, only `tvTitle` is set, so `tvLargeTitle` keeps its layout
        // text.
        if (commentSource == "small_copy") {
            if (isReplyToUser) {
                tvTitle.text = "回复$toUserName"
                tvLargeTitle.text = "回复$toUserName"
                etComment.hint = ""
            } else if (isEditUserReply) {
                tvTitle.text = "编辑想法"
                tvLargeTitle.text = "编辑想法"
                etComment.hint = ""
            } else {
                tvTitle.text = "写想法"
                tvLargeTitle.text = "写想法"
                etComment.hint = "写下这一刻的想法吧~"
            }
        } else {
            if (isReplyToUser) {
                tvTitle.text = "回复$toUserName"
                tvLargeTitle.text = "回复$toUserName"
            } else {
                tvTitle.text = "写评论"
            }
        }
        // Editing fills the box with the existing text. A null etContent leaves the box empty.
        if (isEditUserReply) {
            etComment.setText(etContent ?: "")
        }

        // The reward layout is only ever made visible here. When `isHaveReward` is false, its
        // visibility stays whatever the layout defines.
        if (isHaveReward) {
            rewardLayout.visible()
        }
        // Restore the locally saved draft for the same question, tab and sheet
        if ((!isEditUserReply) && (etContent.checkEmpty()) && (commentImg.checkEmpty())) {
            // The draft is read only when not editing and when there is no preset text or image,
            // so explicit values always beat the draft. The draft is stored as JSON under
            // "comment_local_str".
            val localStr = SpMMKVUtil.getInstance().decodeString("comment_local_str")
            if (localStr.checkNotEmpty()) {
                val tempBean = GsonUtils.fromJson(localStr, NoteTempBean::class.java)
                // All three IDs must match. A draft from another question, tab or sheet is ignored
                // here but left in storage.
                if ((tempBean.questionId == questionId) && (tempBean.tabKey == tabKey) && (tempBean.sheetId == sheetId)) {
                    etComment.setText(tempBean.content.emptyWithDefault(""))
                    if (tempBean.img.checkNotEmpty()) {
                        rlSelectImg.visible()
                        selectImgPath.element = tempBean.img
                        // Unlike the preset image above, the draft image loads with the no-cache
                        // options.
                        GlideApp.with(ivSelectResultImg)
                            .load(selectImgPath.element)
                            .apply(GlideHelp.defaultNoCacheOptions())
                            .into(ivSelectResultImg)
                    }
                }
            }
        }
        // Posts `AddCommentDialogDelayedFocus` to run 300 ms later on the edit box's message
        // queue.
        etComment.postDelayed(AddCommentDialogDelayedFocus(getMyChangedRelied = this, etComment = etComment), 300)
        // Runs after any `setText` from edit mode or the draft, so the cursor lands after that
        // text. With empty text, the position is 0.
        etComment.setSelection(etComment.text.length) //将光标移至文字末尾

        dialogZoomIn.clickWithTrigger(
            AddCommentDialogZoomInClick(
                rewardLayout,
                llContent,
                llComment,
                layoutDialog,
                rlTitleLayout,
                rlLargeTitleLayout,
                tvSend
            )
        )

        tvCancel.clickWithTrigger(AddCommentDialogCancelClick(dialog))

        // These two handlers receive the large-layout buttons `tvCancel` and `tvSend` rather than
        // the dialog itself.
        tvCancelSmall.clickWithTrigger(AddCommentDialogSmallCancelClick(tvCancel))

        tvSure.clickWithTrigger(AddCommentDialogSureClick(tvSend))

        ivTempImg.clickWithTrigger(
            AddCommentDialogTempImgClick(
                getMyChangedRelied = this,
                rlSelectImg = rlSelectImg,
                ivSelectResultImg = ivSelectResultImg
            )
        )


        ivSelectResultImg.clickWithTrigger(
            AddCommentDialogSelectImgClick(
                getMyChangedRelied = this,
                ivSelectResultImg = ivSelectResultImg
            )
        )

        ivSelectCloseImg.clickWithTrigger(
            AddCommentDialogSelectCloseClick(
                getMyChangedRelied = this,
                rlSelectImg = rlSelectImg
            )
        )

        tvRuleHint.clickWithTrigger(AddCommentDialogRuleClick(getMyChangedRelied = this))

        tvRuleTips.clickWithTrigger(AddCommentDialogRuleDetailClick(getMyChangedRelied = this))
        // The send handler gets both mode flags computed above, plus the edit box and the dialog.
        tvSend.clickWithTrigger(
            AddCommentDialogSendClick(
                getMyChangedRelied = this,
                etComment = etComment,
                isEditUserReply = isEditUserReply,
                dialog = dialog,
                isReplyToUser = isReplyToUser
            )
        )
        // The dismiss listener gets the edit flag and the edit box, so it can read the text as it
        // stands when the dialog closes.
        dialog.setOnDismissListener(AddCommentDialogDismissListener(this, isEditUserReply, etComment))
    }
}
