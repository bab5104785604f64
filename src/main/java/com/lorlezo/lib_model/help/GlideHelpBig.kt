/*
 * Holds one lazily built RequestOptions shared by every caller. It uses the default icon as
 * placeholder and error image, high priority and the original size, and caches only the
 * transformed resource on disk.
 */
package com.lorlezo.lib_model.help

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Options for long pictures: loaded at their own size, fitted to the view's width.
 */
object GlideHelpBig {
    private val fitCenterOptions: RequestOptions by lazy {
        RequestOptions()
            .placeholder(com.lorlezo.lib_model.R.drawable.ico_default_img)
            .error(com.lorlezo.lib_model.R.drawable.ico_default_img)
            .priority(Priority.HIGH)
            .override(Target.SIZE_ORIGINAL)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .fitCenter()
    }

    fun fitCenterOptions(): RequestOptions = fitCenterOptions
}
