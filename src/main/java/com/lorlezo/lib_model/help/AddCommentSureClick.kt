/*
 * Forwards a tap to tvSend by simulating its click, so that control's send handler runs.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

internal class AddCommentSureClick(val tvSend: TextView) : Function1<TextView, Unit> {
  override operator fun invoke(it: TextView): Unit {
    tvSend.performClick()
  }
}
