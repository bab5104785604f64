package com.lorlezo.lib_model.help

import android.text.method.LinkMovementMethod

/**
 * Lets the clickable spans of rich-text views (formulas, images, links) take taps.
 */
class RTEditorMovementMethod : LinkMovementMethod() {
    companion object {
        private val single by lazy { RTEditorMovementMethod() }

        @JvmStatic
        fun getInstance(): RTEditorMovementMethod = single
    }
}
