package com.lorlezo.lib_model.base.fragment

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.bean.find.OrderSynBean

/**
 * Stand-in for the payment step (WeChat Pay / Alipay are services that are not rebuilt here):
 * startPay never completes a payment, it reports the order as unpaid through onPayResult.
 */
abstract class BasePaymentFragment<M, V : IView, P : IPresenter<V>> : BasePresenterFragment<M, V, P>() {

    companion object {
        const val PAY_MODE_WEIXIN = 0
        const val PAY_MODE_ALIPAY = 1
    }

    /**
     * pay_type "2" is Alipay, any other code is paid with WeChat.
     */
    open fun startPay(order: OrderDetailData) {
        val payMode = if (order.pay_type == "2") PAY_MODE_ALIPAY else PAY_MODE_WEIXIN
        onPayResult(payMode, false, "支付未完成", 0, null)
    }

    /** A new order (confirm order, wait for pay): same stand-in, by the order's pay_type. */
    open fun startPay(order: AddOrderData) {
        onPayResult(if (order.pay_type == "2") PAY_MODE_ALIPAY else PAY_MODE_WEIXIN, false, "支付未完成", 0, null)
    }

    abstract fun onPayResult(payMode: Int, success: Boolean, errorMsg: String, goodsType: Int, bean: OrderSynBean?)
}
