/*
 * Scales the picture down to maxWidth while keeping its shape. A maxWidth of 0, or one at least
 * the bitmap's width, leaves it at full size.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.style.DynamicDrawableSpan

/**
 * A question picture placed in the text, at most maxWidth wide.
 */
class QuestionImageSpan(context: Context, bitmap: Bitmap?, maxWidth: Int) : CenterImageSpan(
    BitmapDrawable(context.resources, bitmap).apply {
        val bw = bitmap?.width ?: 0
        val w = if (maxWidth in 1 until bw) maxWidth else bw
        /**
         * Example: an 800 by 600 bitmap with maxWidth 400 gets bounds of 400 by 300. With no
         * bitmap, both sizes are 0.
         */
        setBounds(0, 0, w, (bitmap?.height ?: 0) * w / bw.coerceAtLeast(1))
    },
    DynamicDrawableSpan.ALIGN_BASELINE
)
