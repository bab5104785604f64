package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A round image view (attrs civ_border_color, civ_border_width).
 */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    de.hdodenhof.circleimageview.CircleImageView(context, attrs, defStyle)
