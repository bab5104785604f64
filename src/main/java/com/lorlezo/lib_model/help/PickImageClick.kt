/*
 * Handles a tap on the pick-image view. It asks the binder's album callback for a path and, when
 * the path is not empty, stores it in the shared binder and previews it; SelectResultClick later
 * reads that same stored path.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.visible

/**
 * Picks a picture for the message and shows it.
 */
class PickImageClick(
    private val binder: AddCommentDialogBinder,
    private val rlSelectImg: RelativeLayout?,
    private val ivSelectResultImg: ImageView?
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        // If albumSelected is null, the tap does nothing.
        binder.albumSelected?.invoke { path ->
            if (path.checkNotEmpty()) {
                rlSelectImg?.visible()
                // Shared state: SelectResultClick previews whatever path is stored here.
                binder.selectImgPath.element = path
                ivSelectResultImg?.let {
                    GlideApp.with(it).load(path).apply(GlideHelp.defaultNoCacheOptions()).into(it)
                }
            }
        }
    }
}
