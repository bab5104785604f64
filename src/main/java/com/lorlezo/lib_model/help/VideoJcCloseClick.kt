/*
 * Click handler for an ImageView that ignores the view and dismisses the dialog it was built with.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import com.kongzue.dialog.v3.CustomDialog

internal class VideoJcCloseClick(private val dialog:CustomDialog):Function1<ImageView,Unit> {
    override fun invoke(it: ImageView) {
        dialog.doDismiss()
    }
}
