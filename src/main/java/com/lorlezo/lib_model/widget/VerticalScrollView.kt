package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.ViewFlipper

import com.lorlezo.lib_model.R

/**
 * 竖直滚动播放view
 */
class VerticalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {
    private var adapter: BaseAdapter? = null

    init {
        init()
    }

    private fun init() {
        // Flipping starts only when resumePlay is called, with a 3 second interval.
        isAutoStart = false
        setFlipInterval(3000)
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top)
    }

    fun setAdapter(adapter: BaseAdapter?) {
        this.adapter = adapter
        // A null or empty adapter hides the view. Each call replaces the rows with ones built from
        // getView; later changes to the same adapter are not picked up.
        removeAllViews()
        if (null == adapter || adapter.count < 1) {
            visibility = GONE
            return
        } else {
            for (i in 0 until adapter.count) {
                addView(adapter.getView(i, null, this))
            }
        }
    }

    fun pausePlay() {
        stopFlipping()
    }

    fun resumePlay() {
        startFlipping()
    }

    /**
     * This only stops flipping. The child views are kept.
     */
    fun destroy() {
        pausePlay()
    }

}
