/*
 * Draws an image span with its top at the font's ascent line instead of at the baseline or bottom.
 */
package com.lorlezo.lib_model.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span drawn level with the top of the text.
 */
class TopImageSpan(d: Drawable?, verticalAlignment: Int) : ImageSpan(d, verticalAlignment) {
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save()
        // The ascent is negative, so y plus ascent sits above the baseline.
        canvas.translate(x, (y + paint.fontMetricsInt.ascent).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
