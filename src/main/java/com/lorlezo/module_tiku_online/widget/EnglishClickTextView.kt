/*
 * Text view that, on a finger lift over a letter, widens the tap to the surrounding run of letters
 * and hands that word to the listener, consuming the touch. Every other touch goes through normal
 * TextView handling.
 */
package com.lorlezo.module_tiku_online.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * 英文例句：点按某个单词时把该单词交给监听者（用于查词）
 */
class EnglishClickTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var listener: OnSingleWordClick? = null

    fun setSingleWordClickListener(lis: OnSingleWordClick?) {
        listener = lis
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only a lift with a listener set is handled here, so without a listener the view acts as
        // a plain TextView.
        if (event.action == MotionEvent.ACTION_UP && listener != null) {
            val offset = getOffsetForPosition(event.x, event.y)
            val content = text.toString()
            // The index check covers taps past the last character; taps on spaces, digits or
            // punctuation fall through.
            if (offset in content.indices && content[offset].isLetter()) {
                var start = offset
                var end = offset
                // In "good day", a tap at offset 6 moves start back to 5 and end forward to 8,
                // giving "day"; an apostrophe splits "don't" into two words.
                while (start > 0 && content[start - 1].isLetter()) start--
                while (end < content.length && content[end].isLetter()) end++
                listener?.clickWord(content.substring(start, end))
                return true
            }
        }
        // Claiming ACTION_DOWN whenever a listener is set makes sure the later ACTION_UP reaches
        // this view even if the TextView would not take the touch.
        return super.onTouchEvent(event) || event.action == MotionEvent.ACTION_DOWN && listener != null
    }

    interface OnSingleWordClick {
        fun clickWord(text: String)
    }
}
