/*
 * Opens a full-screen preview of the path that PickImageClick stored in the shared binder, with
 * the result view as the source.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView

/**
 * Shows the picked picture full screen.
 */
class SelectResultClick(private val binder: AddCommentDialogBinder, private val ivSelectResultImg: ImageView) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        ImageShowUtils.showPreviewImg(binder.helper.context, ivSelectResultImg, binder.selectImgPath.element, false)
    }
}
