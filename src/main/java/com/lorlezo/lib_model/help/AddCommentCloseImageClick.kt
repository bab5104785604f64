/*
 * Clears the picked image by hiding the preview container and resetting outer.selectImgPath to
 * empty, so a later send treats the comment as text-only.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorlezo.lib_model.extensions.gone

internal class AddCommentCloseImageClick(val outer: AddCommentBinder, val rlSelectImg: RelativeLayout) : Function1<ImageView, Unit> {
  override operator fun invoke(it: ImageView): Unit {
    rlSelectImg.gone()
    outer.selectImgPath = ""
  }
}
