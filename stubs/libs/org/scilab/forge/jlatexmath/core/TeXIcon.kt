// Stand-in for jlatexmath's TeXIcon (the served desktop jlatexmath draws with AWT): paints the formula's source text on an Android Canvas, sized from that text.
package org.scilab.forge.jlatexmath.core

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.ceil

class TeXIcon internal constructor(private val text: String, size: Float, color: Int) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = size
        this.color = color
    }

    var insets = Insets(0, 0, 0, 0)

    val iconWidth: Int
        get() = ceil(paint.measureText(text)).toInt() + insets.left + insets.right

    val iconHeight: Int
        get() = paint.fontMetrics.let { ceil(it.descent - it.ascent).toInt() } + insets.top + insets.bottom

    fun paintIcon(canvas: Canvas, x: Int, y: Int) {
        canvas.drawText(text, (x + insets.left).toFloat(), y + insets.top - paint.fontMetrics.ascent, paint)
    }
}
