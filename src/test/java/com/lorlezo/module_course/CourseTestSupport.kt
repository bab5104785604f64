package com.lorlezo.module_course

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Taps and clocks for the course jobs: tap a shown text as the user would, let the player's time run. */
object CourseUi {
    fun find(root: View, text: String): TextView? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString().removeSuffix("<img>").trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    fun findContaining(root: View, text: String): TextView? {
        if (root is TextView && root.text.contains(text)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findContaining(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the shown text (or the nearest clickable view around it). */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun tap(root: View, text: String) {
        var v: View = find(root, text) ?: error("no \"$text\" in ${com.lorlezo.lorlezo.Screens.texts(root)}")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        com.lorlezo.lorlezo.Screens.tap(v)
    }

    /** Taps a control of the player: the controls hide after a while, and a tap on the video shows them again. */
    fun tapControl(player: AliyunVodPlayerView, id: Int) {
        val v = player.findViewById<View>(id)
        if (!v.isShown) com.lorlezo.lorlezo.Screens.tap(player.mControlView)
        com.lorlezo.lorlezo.Screens.tap(v)
    }

    /** Pulls [list] up as a person does at the end of a list, to load more. */
    fun pullUp(list: View) {
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = MotionEvent.obtain(t, t, action, list.width / 2f, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
        val bottom = list.height * 0.8f
        touch(MotionEvent.ACTION_DOWN, bottom)
        for (i in 1..4) touch(MotionEvent.ACTION_MOVE, bottom - i * bottom / 5)
        touch(MotionEvent.ACTION_UP, bottom / 5)
        com.lorlezo.lorlezo.Screens.settle()
    }

    /** Lets [ms] of play time pass on the main looper's clock (the player stand-in ticks on it). */
    fun play(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }
}
