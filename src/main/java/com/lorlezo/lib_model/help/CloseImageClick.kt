/*
 * Tap handler for the close icon on a picked image: it hides the preview container, if one was
 * given, and resets the binder's shared image path.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout

import com.lorlezo.lib_model.extensions.gone

/**
 * Removes the picked picture from the message.
 */
class CloseImageClick(private val binder: AddCommentDialogBinder, private val rlSelectImg: RelativeLayout?) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        rlSelectImg?.gone()
        // The path lives in a shared holder, so any code that later reads
        // binder.selectImgPath.element sees the empty path.
        binder.selectImgPath.element = ""
    }
}
