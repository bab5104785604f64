/*
 * Builds its cells when start is called, from the layouts and params set before it: an optional
 * day cell, then three time cells with a suffix cell between neighbours. A main-thread Runnable
 * recomputes the time left from a fixed end time about once a second, writes it through the
 * TextViewUpdater, and stops posting at zero after calling the end listener. reset cancels the
 * ticking and removes every cell, and registerLifecycle runs it when the activity is destroyed.
 */
package com.lorlezo.lib_model.widget.group_buy.timer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * A countdown shown as a day cell ("N天", hidden under one day) and hour, minute and second cells split by a
 * suffix view; start takes the time left in milliseconds and the end listener runs at zero.
 */
class DigitalTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {
    private var subLayout = 0
    private var subParams: ViewGroup.LayoutParams? = null
    private var suffixLayout = 0
    private var suffixParams: ViewGroup.LayoutParams? = null
    private var dayLayout = 0
    private var dayParams: ViewGroup.LayoutParams? = null
    private var updater: TextViewUpdater? = null
    private var endListener: (() -> Unit)? = null
    private var endAt = 0L
    private var dayView: View? = null
    private val timeViews = ArrayList<View>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            // The time left is recomputed from elapsedRealtime on each tick, so late posts do not
            // add up as drift and wall-clock changes have no effect.
            val left = endAt - SystemClock.elapsedRealtime()
            show(left.coerceAtLeast(0))
            // At zero or below the cells show 0 and the end listener runs once, since no further
            // tick is posted.
            if (left <= 0) endListener?.invoke() else handler.postDelayed(this, 1000)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun registerLifecycle(activity: AppCompatActivity) {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) reset()
        })
    }

    fun setSubTimeView(layoutRes: Int, params: ViewGroup.LayoutParams?): DigitalTimerView {
        subLayout = layoutRes
        subParams = params
        return this
    }

    fun setSuffixView(layoutRes: Int, params: ViewGroup.LayoutParams?): DigitalTimerView {
        suffixLayout = layoutRes
        suffixParams = params
        return this
    }

    fun setDayTimeView(layoutRes: Int, params: ViewGroup.LayoutParams?): DigitalTimerView {
        dayLayout = layoutRes
        dayParams = params
        return this
    }

    fun setViewUpdater(updater: TextViewUpdater): DigitalTimerView {
        this.updater = updater
        return this
    }

    fun setEndListener(listener: () -> Unit): DigitalTimerView {
        endListener = listener
        return this
    }

    private fun inflate(layout: Int, params: ViewGroup.LayoutParams?): View {
        val v = LayoutInflater.from(context).inflate(layout, this, false)
        addView(v, params ?: v.layoutParams)
        return v
    }

    fun start(millis: Long) {
        // Clears any running countdown and old cells first, so calling start again does not stack
        // cells or tickers.
        reset()
        if (dayLayout != 0) dayView = inflate(dayLayout, dayParams)
        for (i in 0..2) {
            // Suffixes go only before the second and third cells, giving two at most.
            if (i > 0 && suffixLayout != 0) inflate(suffixLayout, suffixParams)
            // subLayout must be set with setSubTimeView before start.
            timeViews.add(inflate(subLayout, subParams))
        }
        endAt = SystemClock.elapsedRealtime() + millis
        tick.run()
    }

    private fun show(left: Long) {
        val s = left / 1000
        // For 90,061,000 ms: s = 90061, days = 1, and hours, minutes and seconds are each 1, shown
        // as day text 1天 and "01" in each time cell.
        val days = s / 86400
        dayView?.let {
            // Hidden below one full day, though its text is still written.
            it.visibility = if (days > 0) View.VISIBLE else View.GONE
            updater?.updateDay(it, "${days}天")
        }
        val parts = longArrayOf(s % 86400 / 3600, s % 3600 / 60, s % 60)
        timeViews.forEachIndexed { i, v -> updater?.updateTime(v, String.format("%02d", parts[i])) }
    }

    fun reset() {
        handler.removeCallbacks(tick)
        removeAllViews()
        timeViews.clear()
        dayView = null
    }
}
