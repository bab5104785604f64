package com.lorlezo.lib_model.help

import android.widget.TextView

/**
 * Reuses the cancel view's click handler, so both controls close the same way.
 */
internal class `CommentDialogHelper$showAddCommentDialog$1$4`(val tvCancel: TextView) : Function1<TextView, Unit> {
  override operator fun invoke(it: TextView): Unit {
    tvCancel.performClick()
  }
}
