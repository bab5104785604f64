/*
 * Image span that draws its drawable only when the spanned text contains '<'. The drawable is
 * centred vertically on the text, and the span adds 6dp of extra advance width after it.
 */
package com.lorlezo.lib_model.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

import com.blankj.utilcode.util.SizeUtils

class ExplainImageSpan(d: Drawable, verticalAlignment: Int) : ImageSpan(d, verticalAlignment) {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        var drawable = drawable
        var rect = drawable.bounds
        if (fm != null) {
            var fmPaint = paint.fontMetricsInt
            var fontHeight = fmPaint.bottom - fmPaint.top
            var drawableHeight = rect.bottom - rect.top
            // The reported line extents form a band half the font height tall around the
            // drawable's mid-height. A drawable height of 40 and a font height of 32 give ascent
            // -28 and descent 12.
            var top = drawableHeight / 2 - fontHeight / 4
            var bottom = drawableHeight / 2 + fontHeight / 4
            fm.ascent = -bottom
            fm.top = fm.ascent
            fm.bottom = top
            fm.descent = top
        }
        return rect.right + SizeUtils.dp2px(6f)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val tag = text?.subSequence(start,end)
        if (tag != null&&tag.contains("<")){
            var drawable = this.drawable

            var fmPaint = paint.fontMetricsInt
            // This is the sum of both baseline-relative extents, so half of it is the text's
            // vertical midpoint. With y 100, ascent -30 and descent 8 the midpoint is 89, and a
            // 40-pixel drawable is translated to 69.
            var fontHeight = fmPaint.descent+y+y+fmPaint.ascent

            var transY = fontHeight/2 -drawable.bounds.bottom/2
            canvas.save()
            canvas.translate(x+ SizeUtils.dp2px(2f),transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }

    }

}
