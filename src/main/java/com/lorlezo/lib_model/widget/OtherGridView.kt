package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * A grid shown at its full height, for use inside a scrolling page.
 */
class OtherGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    GridView(context, attrs, defStyle) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
