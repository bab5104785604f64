package com.lorlezo.module_course

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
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
        v.performClick()
        com.lorlezo.lorlezo.Screens.settle()
    }

    /** Lets [ms] of play time pass on the main looper's clock (the player stand-in ticks on it). */
    fun play(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** The latest toast's text (the toast helper puts it in its own view). */
}
