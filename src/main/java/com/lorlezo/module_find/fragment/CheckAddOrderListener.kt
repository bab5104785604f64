/*
 * Wires the pay button of a ShopSureAddressWindow popup so that a click dismisses the popup and
 * then hands the goods to ConfirmOrderFragment, either through the service input dialog or
 * straight to addOrder.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.ShopSureAddressWindow
import com.lorlezo.module_find.R

class CheckAddOrderListener(
    val fragment: ConfirmOrderFragment,
    val goodsInfo: GoodsDetailData
) : ShopSureAddressWindow.ViewClickListener {
    override fun getChildView(window: PopupWindow, view: View, i: Int) {
        view.findViewById<TextView>(R.id.pop_tv_pay).clickWithTrigger {
            window.dismiss()
            // Only an agreement of exactly "1" opens the dialog; any other value places the order
            // at once.
            if ("1" == goodsInfo.agreement) {
                fragment.showServiceInputDialog(goodsInfo)
            } else {
                fragment.addOrder(goodsInfo)
            }
        }
    }
}
