/*
 * Sets up the "write answer" dialog: it fills the input and the attached image, wires the buttons,
 * and on close either saves or clears a local draft. The image path is held in a shared
 * Ref.ObjectRef, so the values set here and the value passed to addListener are the same holder. A
 * draft read during bind is removed straight away, and the dismiss listener later rewrites or
 * clears it. As a result, at most one draft is ever stored under the one key. Submit sets a flag
 * before dismissing so the listener can tell a submit from a plain close.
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
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.note.NoteTempBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.yanzhenjie.album.AlbumFile

import kotlin.jvm.internal.Ref

/**
 * The caller owns selectImgPath. This binder writes it when content is loaded or the image is
 * removed, and reads it on submit and when saving the draft.
 */
internal class EnterAnswerOnBind(
    private val helper: CommentDialogHelper,
    private val isEdit: Boolean,
    private val etContent: String?,
    private val selectImgPath: Ref.ObjectRef<String>,
    private val img: String?,
    private val questionId: String?,
    private val albumSelected: ((List<AlbumFile>?) -> Unit)?,
    private val addListener: ((comment: String, selectImg: String?) -> Unit)?
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val layoutDialog = v.findViewById<RelativeLayout>(R.id.layout_dialog)
        val dialogReplyUserZoomin = v.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)
        val llContent = v.findViewById<LinearLayout>(R.id.ll_content)
        val llComment = v.findViewById<LinearLayout>(R.id.ll_comment)
        val rl_large_title_layout = v.findViewById<RelativeLayout>(R.id.rl_large_title_layout)
        val rl_small_title_layout = v.findViewById<LinearLayout>(R.id.rl_small_title_layout)
        val tvSend = v.findViewById<TextView>(R.id.tv_send)
        val etComment = v.findViewById<EditText>(R.id.et_comment)
        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)// 取消按钮
        val tvCancelSmall = v.findViewById<TextView>(R.id.tv_cancel_small)// 放大区域的取消按钮
        val tvSure = v.findViewById<TextView>(R.id.tv_sure)// 放大区域的提交按钮
        val ivTempImg = v.findViewById<ImageView>(R.id.iv_temp_img)// 添加图片
        val rlSelectImg = v.findViewById<RelativeLayout>(R.id.rl_select_img)// 图片选择结果背景
        val ivSelectResultImg = v.findViewById<ImageView>(R.id.iv_select_result_img)// 图片选择结果
        val ivSelectCloseImg = v.findViewById<ImageView>(R.id.iv_select_close_img)// 图片选择结果关闭
        val tvTitle = v.findViewById<TextView>(R.id.tv_title)// 标题
        val tvLagerTitle = v.findViewById<TextView>(R.id.tv_lager_title)// 放大标题
        tvTitle.text = "写答案"
        tvLagerTitle.text = "写答案"
        tvSend.text = "提交"
        tvSure.text = "提交"
        etComment.hint = ""
        // In edit mode the given etContent and img always win, and any stored draft is not read or
        // removed here.
        if (isEdit) {
            etComment.setText(etContent.emptyWithDefault(""))
            selectImgPath.element = img ?: ""
        } else {
            //从本地获取
            val ENTER_ANSWER_LOCAL_STR = SpMMKVUtil.getInstance().decodeString("ENTER_ANSWER_LOCAL_STR")
            // With no draft, img is copied only when it is not empty, so otherwise selectImgPath
            // keeps its prior value.
            if (ENTER_ANSWER_LOCAL_STR == null || ENTER_ANSWER_LOCAL_STR.isEmpty()) {
                etComment.setText(etContent.emptyWithDefault(""))
                if (img.checkNotEmpty()) {
                    selectImgPath.element = img ?: ""
                }
            } else {
                val noteTempBean = GsonUtils.fromJson(ENTER_ANSWER_LOCAL_STR, NoteTempBean::class.java)
                // A draft applies only to the question it was saved for. For example, a draft for
                // question "A" opened on "B" shows B's etContent and img. The draft is removed in
                // both branches, so a draft saved for another question is dropped.
                selectImgPath.element = if (noteTempBean?.questionId == questionId) {
                    etComment.setText(noteTempBean.content.emptyWithDefault(""))
                    noteTempBean.img
                } else {
                    etComment.setText(etContent.emptyWithDefault(""))
                    img ?: ""
                }
                SpMMKVUtil.getInstance().removeValueForKey("ENTER_ANSWER_LOCAL_STR")
            }
        }
        // The preview container is shown only when a path exists.
        if (selectImgPath.element.checkNotEmpty()) {
            rlSelectImg.visible()
            GlideApp.with(ivSelectResultImg).load(selectImgPath.element).apply(GlideHelp.defaultOptions()).into(ivSelectResultImg)
        }
        // 延迟弹出软键盘
        etComment.postDelayed({ KeyboardUtils.showSoftInput(etComment) }, 300)
        // Places the cursor after any prefilled text.
        etComment.setSelection(etComment.text.length)
        // When selected, the small title layout shows and tvSend is hidden, so tvSure carries the
        // submit. When unselected, the large layout and tvSend return. Both branches make the
        // content, comment and dialog layouts visible.
        dialogReplyUserZoomin.clickWithTrigger {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                llContent.visible()
                llComment.visible()
                layoutDialog.visible()
                rl_small_title_layout.visible()
                rl_large_title_layout.gone()
                tvSend.gone()
            } else {
                llContent.visible()
                llComment.visible()
                layoutDialog.visible()
                rl_small_title_layout.gone()
                rl_large_title_layout.visible()
                tvSend.visible()
            }
        }
        tvCancel.clickWithTrigger {
            dialog.doDismiss()
        }
        // Delegates to tvCancel so the cancel logic lives in one place.
        tvCancelSmall.clickWithTrigger {
            tvCancel.performClick()
        }
        // Delegates to tvSend so validation, the submitted flag and addListener run the same way
        // from either button.
        tvSure.clickWithTrigger {
            tvSend.performClick()
        }
        // The picker opens only through the storage permission check. This variant also passes
        // rlSelectImg, the preview container.
        ivTempImg.clickWithTrigger {
            PermissionHelper.externalStorage(it.context) {
                helper.selectedImageFile(rlSelectImg, ivSelectResultImg, albumSelected)
            }
        }
        ivSelectResultImg.clickWithTrigger {
            PermissionHelper.externalStorage(it.context) {
                helper.selectedImageFile(ivSelectResultImg, albumSelected)
            }
        }
        // The cleared path "" is what the dismiss listener stores as the draft image.
        ivSelectCloseImg.clickWithTrigger {
            rlSelectImg.gone()
            selectImgPath.element = ""
        }
        var submitted = false
        tvSend.clickWithTrigger {
            val etReportContent = etComment.text.toString()
            // Empty text with no image is rejected only for new answers; an edit may be submitted
            // empty.
            if (!isEdit && etReportContent.isEmpty() && selectImgPath.element.isEmpty()) {
                ToastUtils.showShort("请输入答案后再提交")
                return@clickWithTrigger
            }
            // doDismiss also runs the dismiss listener below, which then clears the draft.
            submitted = true
            dialog.doDismiss()
            // Called after dismissal; the image argument is "" when none was chosen.
            addListener?.invoke(etReportContent, selectImgPath.element)
        }
        // 关闭弹窗时保存或清除本地草稿
        dialog.setOnDismissListener {
            val textStr = etComment.text.toString()
            // A submit or an edit left empty clears the draft. Every other close stores questionId, text and
            // image, with a null questionId saved as "".
            if (submitted || (isEdit && textStr.isEmpty())) {
                SpMMKVUtil.getInstance().removeValueForKey("ENTER_ANSWER_LOCAL_STR")
            } else {
                // This JSON is what the next non-edit bind reads back and matches by questionId.
                val noteTempBean = NoteTempBean()
                noteTempBean.questionId = questionId.emptyWithDefault("")
                noteTempBean.content = textStr
                noteTempBean.img = selectImgPath.element
                val ENTER_ANSWER_LOCAL_STR = GsonUtils.toJson(noteTempBean)
                SpMMKVUtil.getInstance().encode("ENTER_ANSWER_LOCAL_STR", ENTER_ANSWER_LOCAL_STR)
            }
        }
    }

}
