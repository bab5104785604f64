package com.lorlezo.lib_common.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module: Glide's annotation processor makes [GlideApp] and GlideRequest from it.
 */
@GlideModule
class AppGlideModuleImpl : AppGlideModule()
