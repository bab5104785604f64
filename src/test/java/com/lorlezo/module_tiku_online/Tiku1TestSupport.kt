package com.lorlezo.module_tiku_online

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlezo.lorlezo.Screens
import org.robolectric.shadows.ShadowToast

/** Taps for the issue 9 jobs: a shown text as the user taps it, and the latest toast. */
object Tiku1 {
    private fun find(root: View, text: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString().trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    fun tap(root: View, text: String) {
        var v: View = find(root, text) ?: error("no \"$text\" in ${Screens.texts(root)}")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        Screens.settle()
    }

    fun tap(a: Activity, text: String) = tap(a.window.decorView, text)

    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
