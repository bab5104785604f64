/*
 * On an image tap, asks the binder's albumSelected callback for a picture, then shows the preview
 * area, stores the path in binder.selectImgPath and loads it into ivSelectResultImg through Glide.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.visible

class WriteDialogImageClick(
        private val binder: WriteDialogBinder,
        private val rlSelectImg: RelativeLayout,
        private val ivSelectResultImg: ImageView
) : (ImageView) -> Unit {

    override fun invoke(imageView: ImageView) {
        binder.albumSelected?.invoke {
            // The chosen path arrives as the receiver of the lambda passed to albumSelected.
            val path = this
            // An empty result leaves both the preview and the stored path unchanged.
            if (path.checkNotEmpty()) {
                rlSelectImg.visible()
                binder.selectImgPath.element = path
                GlideApp.with(ivSelectResultImg).load(path)
                        .apply(GlideHelp.defaultNoCacheOptions())
                        .into(ivSelectResultImg)
            }
        }
    }
}
