package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.style.DynamicDrawableSpan

/**
 * A rendered formula placed in the text, centred on the line.
 */
class LatexImageSpan(context: Context, bitmap: Bitmap) : CenterImageSpan(
    BitmapDrawable(context.resources, bitmap).apply { setBounds(0, 0, bitmap.width, bitmap.height) },
    DynamicDrawableSpan.ALIGN_BASELINE
)
