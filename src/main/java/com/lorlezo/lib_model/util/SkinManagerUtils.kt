/*
 * Both lookups go to the skin manager's shared instance, so the result depends on the skin that is
 * active when they are called.
 */
package com.lorlezo.lib_model.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.wind.me.xskinloader.SkinManager

/** Colours and drawables taken from the active skin. */
object SkinManagerUtils {
    @JvmStatic
    fun getColor(context: Context, colorId: Int): Int = SkinManager.get().getColor(colorId)

    @JvmStatic
    fun getDrawable(context: Context, drawableId: Int): Drawable? = SkinManager.get().getDrawable(drawableId)
}
