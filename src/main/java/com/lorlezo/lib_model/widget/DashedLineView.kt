/*
 * Draws a horizontal dashed gray line across the middle of the view's height. The stroked paint
 * and its dash effect are built once at construction, and the path is filled in on each draw pass.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.lorlezo.lib_model.R
import com.wind.me.xskinloader.SkinManager

class DashedLineView : View {

    private var path: Path? = null
    private var paint: Paint? = null


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        paint = Paint()
        paint!!.color = SkinManager.get().getColor(R.color.gray_cccccc)
        paint!!.style = Paint.Style.STROKE
        val DEFAULT_LINE_WIDTH = 5f
        paint!!.strokeWidth = DEFAULT_LINE_WIDTH
        // The dashes are 10 pixels on and 10 pixels off, with no phase offset.
        paint!!.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)

        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = path
        val paint = paint
        if (p != null && paint != null) {
            val viewHeight = height
            val viewWidth = width
            // For a view 100 pixels tall, the line sits at y = 50 and runs from x = 0 to the full
            // width.
            p.moveTo(0f, viewHeight.toFloat() / 2)
            p.lineTo(viewWidth.toFloat(), viewHeight.toFloat() / 2)
            canvas.drawPath(p, paint)
        }
    }
}
