/*
 * On dialog dismissal, may store the typed answer and chosen image as a JSON draft.
 */
package com.lorlezo.lib_model.help

import android.widget.EditText
import com.blankj.utilcode.util.GsonUtils
import com.kongzue.dialog.interfaces.OnDismissListener
import com.lorlezo.lib_model.bean.note.NoteTempBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.util.SpMMKVUtil

/**
 * @Description 答案编辑弹窗 dismiss 时，非编辑状态下把输入内容存为草稿。
 */
class SaveAnswerDraftOnDismiss(
    private val state: AnswerDialogState,
    private val contentEdit: EditText
) : OnDismissListener {
    override fun onDismiss() {
        // A draft is written only when state.isEdit is true; otherwise dismissal stores nothing.
        if (state.isEdit) {
            val noteTempBean = NoteTempBean()
            noteTempBean.questionId = state.questionId
            noteTempBean.content = contentEdit.text.toString().emptyWithDefault("")
            noteTempBean.img = state.selectImgPath
            // A single fixed key is used, so each save replaces the previous draft whatever its
            // questionId. Readers must compare questionId to match a draft to a question.
            SpMMKVUtil.getInstance().encode("ENTER_ANSWER_LOCAL_STR", GsonUtils.toJson(noteTempBean))
        }
    }
}
