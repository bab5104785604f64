/*
 * Sets up the comment-writing dialog of CommentDialogHelper when CustomDialog binds its view,
 * choosing between reply, edit and new-comment modes. Constructor values decide the mode: a
 * toUserId that is not "0" after checkNullOrEmptyReturn0 means a reply, and commentId means an
 * edit when not a reply. It prefills text and image either from etContent and commentImg or from a
 * draft saved in MMKV, then attaches click handlers that receive this binder and the views they
 * act on. selectImgPath is the state these handlers share, and the dismiss listener gets the edit
 * flag and text box.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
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

/**
 * The write-comment dialog of CommentDialogHelper: a reply to toUserId, an edit of commentId, or a
 * new comment with the locally saved draft of the same question, tab and sheet.
 */
class AddCommentBinder(
    val outer: CommentDialogHelper,
    val toUserId: String,
    val commentId: String,
    val commentImg: String,
    var selectImgPath: String,
    val commentSource: String,
    val toUserName: String,
    val etContent: String,
    val isHaveReward: Boolean,
    val questionId: String,
    val tabKey: String,
    val sheetId: String,
    val albumSelected: (((String) -> Unit) -> Unit)?,
    val commentRuleImg: String,
    val appId: String,
    val appType: String,
    val tType: String,
    val sheetTypeId: String,
    val isMessage: Boolean,
    val chapterId: String,
    val isCommentList: Boolean,
    val result: ((Int, Boolean) -> Unit)?,
    val ifOff: Boolean,
    val cTime: String,
    val editResult: ((Int, Boolean, String, String) -> Unit)?,
    val dismissListener: (() -> Unit)?
) : CustomDialog.OnBindView {

    /**
     * Runs once per dialog bind. It looks up every view, resolves the mode, fills content,
     * requests the keyboard and wires all listeners, with the dismiss listener set last.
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

        // Reply mode wins over edit mode: when toUserId is set, isEdit is false even if commentId
        // is non-empty.
        val isReplay = toUserId.checkNullOrEmptyReturn0() != "0"
        val isEdit = commentId.checkNotEmpty() && !isReplay
        // Cleared on each bind of the dialog, before any handler can run.
        outer.isCommitSuccess = false
        // An existing image replaces whatever selectImgPath the constructor received and is shown
        // in the picker slot.
        if (commentImg.checkNotEmpty()) {
            rlSelectImg.visible()
            selectImgPath = commentImg
            GlideApp.with(ivSelectResultImg).load(commentImg).apply(GlideHelp.defaultOptions()).into(ivSelectResultImg)
        }
        // Checked in order. For example, a reply from a "small_copy" source with a commentId still
        // gets the "回复" title, because isReplay is tested first.
        val title = when {
            isReplay -> "回复$toUserName"
            commentSource == "small_copy" && isEdit -> "编辑想法"
            commentSource == "small_copy" -> "写想法"
            else -> "写评论"
        }
        tvTitle.text = title
        tvLargeTitle.text = title
        // The hint is changed only for "small_copy": it is emptied for replies and edits and set
        // to the idea prompt otherwise. Other sources keep the layout's hint.
        if (commentSource == "small_copy") {
            etComment.hint = if (isReplay || isEdit) "" else "写下这一刻的想法吧~"
        }
        // Only an edit is prefilled from etContent; a reply or new comment ignores it here.
        if (isEdit) {
            etComment.setText(etContent)
        }
        if (isHaveReward) {
            rewardLayout.visible()
        }
        // The draft is restored only outside edit mode and when neither text nor image was passed
        // in. A reply also qualifies, because only isEdit is checked. The saved JSON is used only
        // when its questionId, tabKey and sheetId all equal this dialog's.
        if (!isEdit && etContent.checkEmpty() && commentImg.checkEmpty()) {
            val localStr = SpMMKVUtil.getInstance().decodeString("comment_local_str")
            if (localStr.checkNotEmpty()) {
                val tempBean = GsonUtils.fromJson(localStr, NoteTempBean::class.java)
                if (tempBean.questionId == questionId && tempBean.tabKey == tabKey && tempBean.sheetId == sheetId) {
                    etComment.setText(tempBean.content.emptyWithDefault(""))
                    if (tempBean.img.checkNotEmpty()) {
                        rlSelectImg.visible()
                        selectImgPath = tempBean.img ?: ""
                        // The draft image loads with the no-cache options, while the commentImg
                        // above uses the default options.
                        GlideApp.with(ivSelectResultImg).load(selectImgPath).apply(GlideHelp.defaultNoCacheOptions()).into(ivSelectResultImg)
                    }
                }
            }
        }
        // Focus and the soft keyboard are requested 300 ms after bind rather than immediately.
        etComment.postDelayed({
            etComment.requestFocus()
            KeyboardUtils.showSoftInput(etComment)
        }, 300)
        // Runs after any setText above, so the caret lands at the end of the edit text or restored
        // draft, or at 0 when the box is empty.
        etComment.setSelection(etComment.text.length)
        dialogZoomIn.clickWithTrigger(
            AddCommentZoomInClick(rewardLayout, llContent, llComment, layoutDialog, rlTitleLayout, rlLargeTitleLayout, tvSend)
        )
        // Each handler is given the views it acts on. tvCancelSmall gets tvCancel and tvSure gets
        // tvSend, so the small-title buttons act through the large-layout controls.
        tvCancel.clickWithTrigger(AddCommentCancelClick(dialog))
        tvCancelSmall.clickWithTrigger(AddCommentSmallCancelClick(tvCancel))
        tvSure.clickWithTrigger(AddCommentSureClick(tvSend))
        // The image handlers get this binder, so they can read and change selectImgPath and call
        // albumSelected.
        ivTempImg.clickWithTrigger(AddCommentPickImageClick(this, rlSelectImg, ivSelectResultImg))
        ivSelectResultImg.clickWithTrigger(AddCommentPreviewImageClick(this, ivSelectResultImg))
        ivSelectCloseImg.clickWithTrigger(AddCommentCloseImageClick(this, rlSelectImg))
        tvRuleHint.clickWithTrigger(AddCommentRuleClick(this))
        tvRuleTips.clickWithTrigger(AddCommentRuleClick(this))
        // Sending gets the edit and reply flags resolved above, along with the dialog so it can be
        // closed.
        tvSend.clickWithTrigger(AddCommentClickListener(this, etComment, isEdit, dialog, isReplay))
        // Set after all other wiring; it receives isEdit and the text box.
        dialog.setOnDismissListener(AddCommentDraftDismissListener(this, isEdit, etComment))
    }
}
