/*
 * Loads each banner image through Glide with a shared placeholder, dimming it in night mode.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.R
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.util.NightModeUtil
import com.youth.banner.loader.ImageLoader

class BannerImageLoader : ImageLoader() {
    /**
     * Built once and reused; the same drawable shows while loading and on failure.
     */
    private val option: RequestOptions = RequestOptions()
        .placeholder(R.drawable.banner_tiku_home_placeholder_)
        .error(R.drawable.banner_tiku_home_placeholder_)
        .fitCenter()

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        imageView?.scaleType = ImageView.ScaleType.FIT_XY
        GlideApp.with(context!!).load(path).apply(option).into(imageView!!)
        // Both branches set alpha, so a previously dimmed view returns to full opacity.
        if (NightModeUtil.isNightMode()) {
            imageView.alpha = 0.5f
        } else {
            imageView.alpha = 1f
        }
    }
}
