package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * A floating button that stays attached to the side of the screen; its content comes from the layout.
 */
open class AttachButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle)
