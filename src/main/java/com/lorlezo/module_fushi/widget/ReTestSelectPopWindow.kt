/*
 * Popup window that forwards its content view, width and height unchanged to PopupWindow.
 */
package com.lorlezo.module_fushi.widget

import android.view.View
import android.widget.PopupWindow

class ReTestSelectPopWindow(contentView: View?, width: Int, height: Int) : PopupWindow(contentView, width, height)
