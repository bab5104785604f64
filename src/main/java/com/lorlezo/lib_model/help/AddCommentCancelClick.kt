/*
 * Tap handler for a comment dialog's cancel control; its only effect is dismissing the
 * CustomDialog.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog

/**
 * Closes the dialog without sending anything.
 */
internal class AddCommentCancelClick(val dialog: CustomDialog) : Function1<TextView, Unit> {
  override operator fun invoke(it: TextView): Unit {
    dialog.doDismiss()
  }
}
