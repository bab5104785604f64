/*
 * Consumes every touch by returning true, so the view it is set on ignores drags and taps.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.MotionEvent
import android.view.View

object ToneSeekBarTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return true
    }

}
