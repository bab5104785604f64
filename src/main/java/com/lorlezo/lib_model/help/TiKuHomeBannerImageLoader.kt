/*
 * Loads each banner image with Glide using the shared banner options, stretches it to fill the
 * view, and dims it to half opacity in night mode.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_common.utils.GlideRequest
import com.lorlezo.lib_model.util.NightModeUtil
import com.youth.banner.loader.ImageLoader

class TiKuHomeBannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        try {
            // A null context or imageView throws at the !! and is caught below, so the load for
            // that slide is skipped.
            val request: GlideRequest<Drawable> = GlideApp.with(context!!)
                    .load(path)
                    .apply(GlideHelp.tikuBannerOptions())
            request.into(imageView!!)
            imageView.scaleType=ImageView.ScaleType.FIT_XY
            // Both branches set alpha explicitly, so a view never keeps a dimmed value from an
            // earlier call.
            if (NightModeUtil.isNightMode()) {
                imageView.alpha = 0.5f
            } else {
                imageView.alpha = 1f
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
