/*
 * Click handler for a TextView that opens the agreement screen through ARouter, passing along the
 * goods' agreement address and the fragment's order image.
 */
package com.lorlezo.module_find.fragment

import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.bean.find.GoodsDetailData

class AgreementClickAction(
    private val data: GoodsDetailData,
    private val fragment: ConfirmOrderFragment
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        // The order image is read from the fragment at click time, not when the action is built.
        ARouter.getInstance().build("/find/ShopServiceAgreementActivity")
            .withString("web_view_url", data.agreement_addr)
            .withString("from_type_", "confirm_order")
            .withString("good_order_img", fragment.getOrderImage())
            .navigation()
    }
}
