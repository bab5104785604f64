/*
 * Opens the comment reward dialog with outer.commentRuleImg, the app id and the app type, but only
 * when that rule image value is not empty.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.lorlezo.lib_model.extensions.checkNotEmpty

internal class AddCommentRuleClick(val outer: AddCommentBinder) : Function1<TextView, Unit> {
  override operator fun invoke(it: TextView): Unit {
    val commentRuleImg = outer.commentRuleImg
    if (commentRuleImg.checkNotEmpty()) {
      outer.outer.showCommentRewardDialog(commentRuleImg, outer.appId, outer.appType, false)
    }
  }
}
