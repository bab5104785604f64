package com.lorlezo.lib_comment.adapter

import android.view.MotionEvent
import android.view.View

/**
 * Consumes every touch event except moves.
 */
object ReplyTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Moves return false, so the view's own onTouchEvent still receives them.
        return event.action != MotionEvent.ACTION_MOVE
    }
}
