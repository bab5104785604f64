/*
 * Opens a preview of the image at url, anchored on the view given at construction rather than the
 * invoked image, but only when the dialog's mContext is non-null.
 */
package com.lorlezo.lib_model.dialog

import com.lorlezo.lib_model.help.ImageShowUtils
import com.makeramen.roundedimageview.RoundedImageView

internal class CourseShopImageClickAction(
    private val view: RoundedImageView,
    private val dialog: CourseShopDetailBuyDialog,
    private val url: String
) : (RoundedImageView) -> Unit {
    override fun invoke(imageView: RoundedImageView) {
        dialog.mContext?.let {
            ImageShowUtils.showPreviewImg(
                it,
                view, url, false
            )
        }
    }
}
