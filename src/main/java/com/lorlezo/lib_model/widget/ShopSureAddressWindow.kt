package com.lorlezo.lib_model.widget

import android.view.View
import android.widget.PopupWindow

/**
 * The order-confirm popup; its listener binds the popup's content view.
 */
class ShopSureAddressWindow {
    interface ViewClickListener {
        fun getChildView(window: PopupWindow, view: View, i: Int)
    }
}
