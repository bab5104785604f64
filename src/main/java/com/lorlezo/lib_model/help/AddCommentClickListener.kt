/*
 * Validates a tap on the comment dialog's send control and hands it on. New comments need text or
 * an image, and text-only ones need at least 3 characters that are not all blank; valid input goes
 * to CommentHelper().checkUserInfo with AddCommentCheckListener. For edits, clearing both fields
 * dismisses the dialog and deletes the comment. Otherwise, unless ifOff is set, edits 24 hours or
 * more after cTime are refused, the same checks run, and AddCommentSimpleCheckListener takes over.
 */
package com.lorlezo.lib_model.help

import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

class AddCommentClickListener(val outer: AddCommentBinder, val contentEdit: EditText, val isEdit: Boolean, val dialog: CustomDialog, val isReplay: Boolean) : Function1<TextView, Unit> {
  /**
   * These are read from outer on every access, so an image picked or cleared after construction is
   * seen at tap time.
   */
  private val helper get() = outer.outer
  private val selectImgPath: String get() = outer.selectImgPath
  private val commentSource get() = outer.commentSource
  private val ifOff get() = outer.ifOff
  private val cTime get() = outer.cTime

  override operator fun invoke(it: TextView): Unit {
    val contentStr = contentEdit.text.toString()
    if (!isEdit) {
      if (contentStr.isEmpty() && selectImgPath.isEmpty()) {
        ToastUtils.showShort("评论内容不能为空")
        return
      }
      if (selectImgPath.isEmpty()) {
        if (contentStr.length < 3) {
          ToastUtils.showShort("评论不能少于3个字")
          return
        }
        // Catches blank text that passes the length check: three spaces have length 3 but are
        // empty once trimmed.
        if (contentStr.trim().isEmpty()) {
          ToastUtils.showShort("评论不能少于3个字")
          return
        }
      }
      CommentHelper().checkUserInfo(helper.context, AddCommentCheckListener(this, contentStr))
    } else {
      // clearing both text and image of an existing comment deletes it
      if (contentEdit.text.isNullOrEmpty() && selectImgPath.isEmpty()) {
        dialog.doDismiss()
        helper.deleteComment(outer.tabKey, commentSource, outer.appId, outer.appType, outer.questionId, outer.sheetId, outer.sheetTypeId,
            outer.commentId, outer.toUserId, outer.result, isOfficial = ifOff, cTime = cTime)
      } else {
        // editing is locked 24 hours after posting unless ifOff is set
        if (TimeUtils.getNowMills() - cTime.checkNullOrEmptyReturn0().toLong() * 1000 >= 24 * 1000 * 60 * 60 && !ifOff) {
          if (commentSource == "small_copy") {
            ToastUtils.showShort("发布想法时间超出24小时，不可编辑")
          } else {
            ToastUtils.showShort("发布评论超过24小时，不可编辑")
          }
          return
        }
        if (contentStr.isEmpty() && selectImgPath.isEmpty()) {
          ToastUtils.showShort("评论内容不能为空")
          return
        }
        if (selectImgPath.isEmpty()) {
          if (contentStr.length < 3) {
            ToastUtils.showShort("评论不能少于3个字")
            return
          }
          if (contentStr.trim().isEmpty()) {
            ToastUtils.showShort("评论不能少于3个字")
            return
          }
        }
        CommentHelper().checkUserInfo(helper.context, AddCommentSimpleCheckListener(this, contentStr))
      }
    }
  }
}
