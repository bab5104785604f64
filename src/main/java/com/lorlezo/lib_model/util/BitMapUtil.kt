package com.lorlezo.lib_model.util

import android.graphics.Bitmap

/** Bitmap helpers. */
object BitMapUtil {
    /** The bitmap scaled to [width] and cropped from its top to at most [height]. */
    fun getImageFitTop(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val scaledHeight = (bitmap.height * width.toFloat() / bitmap.width).toInt().coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(bitmap, width.coerceAtLeast(1), scaledHeight, true)
        return Bitmap.createBitmap(scaled, 0, 0, scaled.width, minOf(height, scaled.height).coerceAtLeast(1))
    }
}
