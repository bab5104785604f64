/*
 * On dialog dismiss, saves an unsent new comment as a JSON draft under the key comment_local_str,
 * or removes that draft after a successful commit, then calls outer.dismissListener if it is set.
 * An uncommitted edit leaves any stored draft untouched. The draft records the question, tab,
 * sheet, text and image path.
 */
package com.lorlezo.lib_model.help

import android.widget.EditText
import com.blankj.utilcode.util.GsonUtils
import com.kongzue.dialog.interfaces.OnDismissListener
import com.lorlezo.lib_model.bean.note.NoteTempBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.util.SpMMKVUtil

internal class AddCommentDraftDismissListener(val outer: AddCommentBinder, val isEdit: Boolean, val contentEdit: EditText) : OnDismissListener {
  private val helper get() = outer.outer

  override fun onDismiss(): Unit {
    // keep an unsent new comment as a local draft
    if (!isEdit && !helper.isCommitSuccess) {
      val bean = NoteTempBean()
      bean.questionId = outer.questionId
      bean.tabKey = outer.tabKey
      bean.sheetId = outer.sheetId
      bean.content = contentEdit.text.toString().emptyWithDefault("")
      bean.img = outer.selectImgPath
      SpMMKVUtil.getInstance().encode("comment_local_str",
          GsonUtils.toJson(bean))
    } else if (helper.isCommitSuccess) {
      SpMMKVUtil.getInstance().removeValueForKey("comment_local_str")
    }
    outer.dismissListener?.invoke()
  }
}
