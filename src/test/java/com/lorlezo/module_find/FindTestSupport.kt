package com.lorlezo.module_find

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlezo.lorlezo.Screens
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the shop and preliminary-result tests share: the screen that the app started. */
object Ui {
    /** The intent that the app started last (from the activity or, without a context, from the application). */
    fun started(a: Activity): Intent? = shadowOf(a).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

}
