/*
 * Opens the album picker through outer.albumSelected. When the picker returns a non-empty path, it
 * shows the preview container, stores the path in outer.selectImgPath and loads it without cache.
 * An empty result keeps the previous image, and a null albumSelected does nothing.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.visible

internal class AddCommentPickImageClick(val outer: AddCommentBinder, val rlSelectImg: RelativeLayout, val ivSelectResultImg: ImageView) : Function1<ImageView, Unit> {
  private var selectImgPath: String
    get() = outer.selectImgPath
    set(value) {
      outer.selectImgPath = value
    }

  override operator fun invoke(it: ImageView): Unit {
    outer.albumSelected?.invoke { it: String ->
      if (it.checkNotEmpty()) {
        rlSelectImg.visible()
        selectImgPath = it
        GlideApp.with(ivSelectResultImg).load(it).apply(GlideHelp.defaultNoCacheOptions()).into(ivSelectResultImg)
      }
    }
  }
}
