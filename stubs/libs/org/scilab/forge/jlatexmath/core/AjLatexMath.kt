// Stand-in for jlatexmath for Android (the served desktop jlatexmath has no `core` package and draws with AWT): formulas are drawn as their plain source text.
package org.scilab.forge.jlatexmath.core

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue

object AjLatexMath {
    private var context: Context? = null
    private var textColor = Color.BLACK

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun setColor(color: Int) {
        textColor = color
    }

    /** The font's own line gap at this size, in the size's unit. */
    @JvmStatic
    fun getLeading(size: Float): Float = Paint().apply { textSize = size }.fontMetrics.leading

    internal fun color() = textColor

    internal fun toPx(unit: Int, value: Float): Float {
        val metrics = context?.resources?.displayMetrics ?: return value
        val complexUnit = if (unit == TeXConstants.UNIT_SP) TypedValue.COMPLEX_UNIT_SP else TypedValue.COMPLEX_UNIT_PX
        return TypedValue.applyDimension(complexUnit, value, metrics)
    }
}
