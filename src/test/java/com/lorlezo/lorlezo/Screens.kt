package com.lorlezo.lorlezo

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Test helpers: open a screen as the app does (ARouter path or class), let its requests answer, read what shows. */
object Screens {

    /** The intent that `ARouter.build(path)` navigates with, extras included. */
    fun intentFor(path: String, extras: Bundle = Bundle()): Intent {
        val postcard = ARouter.getInstance().build(path).with(extras)
        LogisticsCenter.completion(postcard)
        return Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { settle() }

    @Suppress("UNCHECKED_CAST")
    fun open(path: String, extras: Bundle = Bundle()): ActivityController<Activity> {
        val intent = intentFor(path, extras)
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The activity that the given one started last (waiting up to [waitMillis] for a background answer to start it), opened and settled. */
    @Suppress("UNCHECKED_CAST")
    fun next(from: Activity, waitMillis: Long = 0): ActivityController<Activity>? {
        val end = System.currentTimeMillis() + waitMillis
        fun started() = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        var intent = started()
        while (intent == null && System.currentTimeMillis() < end) { settle(200); intent = started() }
        if (intent == null) return null
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The file in the share chooser that the given activity started last (its content Uri), or null. */
    fun shared(from: Activity): android.net.Uri? = shadowOf(from).nextStartedActivity?.takeIf { it.action == android.content.Intent.ACTION_CHOOSER }
        ?.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)?.getParcelableExtra(android.content.Intent.EXTRA_STREAM)

    /** Runs the main looper while the app's background requests answer (they post back to it). */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The shown TextView reading [text] (trimmed). */
    fun find(root: View, text: String): TextView? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString().trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the shown text (or the nearest clickable view around it), as the user does, and lets its requests answer. */
    fun tap(root: View, text: String) {
        var v: View = find(root, text) ?: error("no \"$text\" in ${texts(root)}")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        tap(v)
    }

    /** Taps [v] as a person can: only when it shows and has a width and a height; then lets its requests answer. */
    fun tap(v: View) {
        check(v.isShown && v.width > 0 && v.height > 0) {
            "cannot tap ${runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.toString())}: shown=${v.isShown} ${v.width}x${v.height}"
        }
        v.performClick()
        settle()
    }

    fun tap(a: Activity, text: String) = tap(a.window.decorView, text)

    /** The latest toast's text (the app's toast helper writes it into its own view; a plain toast holds it itself). */
    fun toast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        ?: org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.toString()

    fun texts(view: View?): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString().trim()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        view?.let { walk(it) }
        return out
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun fragments(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(list: List<Fragment>, depth: Int) = list.forEach {
            if (it.isAdded) out += "  ".repeat(depth) + it.javaClass.name + if (it.isVisible && it.userVisibleHint) "" else " (hidden)"
        }
        fun all(list: List<Fragment>, depth: Int) {
            list.filter { it.isAdded }.forEach { f -> walk(listOf(f), depth); all(f.childFragmentManager.fragments, depth + 1) }
        }
        (activity as? FragmentActivity)?.let { all(it.supportFragmentManager.fragments, 0) }
        return out
    }

    /** What shows: the activity, its fragments, its visible texts and an open dialog's texts. */
    fun describe(activity: Activity): String = buildString {
        appendLine("activity: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        fragments(activity).forEach { appendLine("fragment: $it") }
        appendLine("texts: ${texts(activity)}")
        dialog()?.let { appendLine("dialog: ${texts(it.window?.decorView)}") }
    }
}
