package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * When a child gains focus or resizes, the scroll offset stays where the user left it.
 */
class TKNestedScrollView : NestedScrollView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Never scroll on its own to bring a focused child on screen
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect): Int {
        return 0
    }

}
