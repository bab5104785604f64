package com.lorlezo.module_tiku_online

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lorlezo.Screens
import com.lorlezo.lorlezo.TestAccounts
import org.robolectric.shadows.ShadowToast

/** Taps and look-ups for the exam jobs: tap a shown text as the user would, find a shown fragment. */
object Exam {
    fun start(appId: String = "westernmd_1011", appType: String = "xizong") {
        RestartUtils.getInstance().appStatus = 2
        TestAccounts.login()
        TestAccounts.chooseBank(appId, appType)
    }

    /** Taps the shown view [id] as a person does and lets its requests answer. */
    fun tap(activity: Activity, id: Int) = Screens.tap(activity.findViewById<View>(id))

    /** Presses [v] long, as a person can only on a shown view with a size, and lets its requests answer. */
    fun longPress(v: View) {
        check(v.isShown && v.width > 0 && v.height > 0) { "cannot press $v: ${v.width}x${v.height}" }
        v.performLongClick()
        Screens.settle()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> fragment(activity: Activity, cls: Class<T>): T {
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((activity as FragmentActivity).supportFragmentManager.fragments).first { cls.isInstance(it) } as T
    }

    /** The latest toast's text (the toast helper puts it in its own view). */
}
