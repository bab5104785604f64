/*
 * Forwards a tap to tvCancel by simulating its click.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

internal class AddCommentSmallCancelClick(val tvCancel: TextView) : Function1<TextView, Unit> {
  override operator fun invoke(it: TextView): Unit {
    tvCancel.performClick()
  }
}
