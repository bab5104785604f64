package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A description folded to a few lines that unfolds on a tap.
 */
class ExpandableTextEndView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle) :
    ExpandableTextView(context, attrs, defStyle)
