package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The floating wrong-question button of the book answer card.
 */
class BookAttachButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AttachButton(context, attrs, defStyle)
