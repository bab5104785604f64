/*
 * Draws three bars whose heights rise and fall out of step while an animator runs, and holds them
 * at a fixed height when it stops.
 */
package com.lorlezo.lib_model.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Three bouncing bars marking the video that is playing; still while stopped.
 */
class VideoPlayAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3982F7") }
    private var phase = 0f
    private var animator: ValueAnimator? = null

    fun playVideo() {
        // Further calls while running are ignored, so there is only one animator.
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopVideo() {
        animator?.cancel()
        animator = null
        phase = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        // Cancels the endless animator so it stops redrawing a detached view.
        stopVideo()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val barW = width / 5f
        for (i in 0..2) {
            // Each bar is a third of a cycle apart; |2p-1| maps p to a triangle wave, giving 30%
            // to 100% of the height, e.g. p = 1/3 gives about 53%; while stopped each bar is 65%.
            val p = (phase + i / 3f) % 1f
            val h = height * (0.3f + 0.7f * (if (animator == null) 0.5f else Math.abs(p * 2 - 1)))
            val left = barW * (i * 2)
            canvas.drawRect(left, height - h, left + barW, height.toFloat(), paint)
        }
    }
}
