/*
 * Switches the comment dialog to its expanded layout. It hides the rule bar, the small title and
 * the send button, and shows the large title. It also makes the content, the comment area and the
 * dialog root fill their parents, using -1 (MATCH_PARENT) for width and height. Each new
 * LayoutParams uses the params class of that view's parent layout.
 */
package com.lorlezo.lib_model.help

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

internal class AddCommentZoomInClick(val xllRuleLayout: XUILinearLayout, val llContent: LinearLayout, val llComment: LinearLayout, val layoutDialog: RelativeLayout, val rlSmallTitleLayout: LinearLayout, val rlLargeTitleLayout: RelativeLayout, val tvSend: TextView) : Function1<ImageView, Unit> {
  override operator fun invoke(it: ImageView): Unit {
    xllRuleLayout.gone()
    llContent.layoutParams = RelativeLayout.LayoutParams(-1, -1)
    llComment.layoutParams = LinearLayout.LayoutParams(-1, -1)
    layoutDialog.layoutParams = FrameLayout.LayoutParams(-1, -1)
    rlSmallTitleLayout.gone()
    rlLargeTitleLayout.visible()
    tvSend.gone()
  }
}
