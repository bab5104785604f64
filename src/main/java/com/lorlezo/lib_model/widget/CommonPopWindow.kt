package com.lorlezo.lib_model.widget

import android.view.View
import android.widget.PopupWindow

/**
 * The popup window that the pop builders make.
 */
class CommonPopWindow(contentView: View?, width: Int, height: Int) : PopupWindow(contentView, width, height)
