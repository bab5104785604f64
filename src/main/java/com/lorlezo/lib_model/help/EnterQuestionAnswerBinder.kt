/*
 * Binds the write-answer dialog, filling its text and picture from the arguments. When isEdit is
 * true, it replaces them with the draft stored under ENTER_ANSWER_LOCAL_STR if that draft carries
 * the same questionId. Picture picking, preview and the delayed keyboard are handled by separate
 * classes that read and write this binder's selectImgPath. Sending clears the draft, hands content
 * and picture to addListener and removes the dismiss listener before closing. Because of that,
 * SaveAnswerDraftOnDismiss runs only when the dialog closes without sending.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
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

/**
 * The write-answer dialog: a new answer starts from the saved draft of the same question, which
 * is saved again when the dialog closes; addListener gets the text and the picture.
 */
class EnterQuestionAnswerBinder(
    val helper: CommentDialogHelper,
    val isEdit: Boolean,
    private val etContent: String,
    var selectImgPath: String,
    private val img: String,
    val questionId: String,
    val albumSelected: (((String) -> Unit) -> Unit)?,
    private val addListener: ((String, String) -> Unit)?
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        val tvSend = v.findViewById<TextView>(R.id.tv_send)
        val etComment = v.findViewById<EditText>(R.id.et_comment)
        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
        val rlSelectImg = v.findViewById<RelativeLayout>(R.id.rl_select_img)
        val ivSelectResultImg = v.findViewById<ImageView>(R.id.iv_select_result_img)
        v.findViewById<TextView>(R.id.tv_title).text = "写答案"
        v.findViewById<TextView>(R.id.tv_lager_title).text = "写答案"
        tvSend.text = "提交"
        etComment.hint = ""
        etComment.setText(etContent)
        // selectImgPath is reset from img on every bind, so a path left over from an earlier bind
        // of this object is dropped.
        selectImgPath = img
        // The stored draft is read only when isEdit is true; a draft belonging to another question
        // is left in storage untouched.
        if (isEdit) {
            val local = SpMMKVUtil.getInstance().decodeString("ENTER_ANSWER_LOCAL_STR")
            if (local.checkNotEmpty()) {
                val bean = GsonUtils.fromJson(local, NoteTempBean::class.java)
                if (bean?.questionId == questionId) {
                    etComment.setText(bean.content.emptyWithDefault(""))
                    selectImgPath = bean.img ?: ""
                }
            }
        }
        if (selectImgPath.checkNotEmpty()) {
            rlSelectImg.visible()
            GlideApp.with(ivSelectResultImg).load(selectImgPath).apply(GlideHelp.defaultOptions()).into(ivSelectResultImg)
        }
        // The keyboard runnable is posted 300 ms after bind, while the cursor is moved to the end
        // of the restored text right away.
        etComment.postDelayed(ShowAnswerKeyboardRunnable(this, etComment), 300)
        etComment.setSelection(etComment.text.length)
        tvCancel.clickWithTrigger { dialog.doDismiss() }
        v.findViewById<TextView>(R.id.tv_cancel_small).clickWithTrigger { tvCancel.performClick() }
        v.findViewById<TextView>(R.id.tv_sure).clickWithTrigger { tvSend.performClick() }
        v.findViewById<ImageView>(R.id.iv_temp_img).clickWithTrigger(SelectImageClick(this, rlSelectImg, ivSelectResultImg))
        ivSelectResultImg.clickWithTrigger(PreviewImageClick(this, ivSelectResultImg))
        // Closing the picture only hides its preview and clears the path, so a later send submits
        // an empty picture path.
        v.findViewById<ImageView>(R.id.iv_select_close_img).clickWithTrigger {
            rlSelectImg.gone()
            selectImgPath = ""
        }
        tvSend.clickWithTrigger {
            val content = etComment.text.toString()
            // Empty text with no picture is rejected only when isEdit is true; otherwise an empty
            // answer still reaches addListener.
            if (isEdit && content.isEmpty() && selectImgPath.isEmpty()) {
                ToastUtils.showShort("请输入答案后再提交")
                return@clickWithTrigger
            }
            SpMMKVUtil.getInstance().removeValueForKey("ENTER_ANSWER_LOCAL_STR")
            addListener?.invoke(content, selectImgPath)
            // The dismiss listener is detached first, so the draft just removed is not written
            // back by SaveAnswerDraftOnDismiss.
            dialog.setOnDismissListener(null)
            dialog.doDismiss()
        }
        dialog.setOnDismissListener(SaveAnswerDraftOnDismiss(this, etComment))
    }
}

/**
 * What the write-answer dialog's click and dismiss handlers share.
 */
typealias AnswerDialogState = EnterQuestionAnswerBinder
