/*
 * Shows a full preview of the currently selected image path, read from outer at tap time, anchored
 * on the preview view.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView

internal class AddCommentPreviewImageClick(val outer: AddCommentBinder, val ivSelectResultImg: ImageView) : Function1<ImageView, Unit> {
  override operator fun invoke(it: ImageView): Unit {
    ImageShowUtils.showPreviewImg(outer.outer.context, ivSelectResultImg, outer.selectImgPath, false)
  }
}
