/*
 * Forces the height of a RelativeLayout from its width and a ratio read from XML or set later, so
 * children are laid out in a box of fixed proportions.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.lorlezo.lib_model.R

/**
 * A RelativeLayout whose height is its width times the ratio (attr rrl_ratio; 0 leaves the height alone).
 */
class RatioRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {
    private var ratio = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout)
        ratio = a.getFloat(R.styleable.RatioRelativeLayout_rrl_ratio, 0f)
        a.recycle()
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        requestLayout()
    }

    /**
     * With width 1000 px and ratio 0.5 the height spec becomes EXACTLY 500; a ratio of 0 or below
     * passes the parent's height spec through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio > 0f) {
            val w = View.MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((w * ratio).toInt(), View.MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
