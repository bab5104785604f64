package com.lorlezo.lib_model.help

import android.text.method.LinkMovementMethod

/**
 * Lets the clickable spans of a TextView take taps.
 */
class TextViewSpanClickableMovementMethod : LinkMovementMethod() {
    companion object {
        private val single by lazy { TextViewSpanClickableMovementMethod() }

        @JvmStatic
        fun getInstance(): TextViewSpanClickableMovementMethod = single
    }
}
