package com.lorlezo.lib_model.util.explosionfield

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window

/** A transparent layer over the activity window that plays the "pop" of a tapped view (likes, digs). */
class ExplosionField(context: Context) : View(context) {

    /** Pops [view]: it grows a little and settles back. */
    fun explode(view: View?) {
        view ?: return
        view.animate().cancel()
        view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(120).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
        }.start()
    }

    companion object {
        /** The layer of [activity]'s window, added on first use. */
        @JvmStatic
        fun attach2Window(activity: Activity): ExplosionField {
            val field = ExplosionField(activity)
            val root = activity.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT) ?: return field
            (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<ExplosionField>().firstOrNull()?.let { return it }
            root.addView(field, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return field
        }
    }
}
