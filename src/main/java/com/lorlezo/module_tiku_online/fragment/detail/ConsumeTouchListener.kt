/*
 * One shared listener instance. Returning true keeps the view's own touch handling, including
 * clicks, from running.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.view.MotionEvent
import android.view.View

// Swallows every touch event
object ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent):Boolean {
        return true
     }
}
