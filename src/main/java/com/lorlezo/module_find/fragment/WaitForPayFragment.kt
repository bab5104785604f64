/*
 * Resumes payment of an unpaid order using the order id, price, countdown and pay type from the
 * fragment arguments. The pay button asks the presenter to check the order. The presenter is
 * expected to answer through startPayMent, which starts payment in the base class, and the outcome
 * comes back in onPayResult. On success, the fragment opens the pay-success screen, posts
 * "pay_sucess" on EventBus and finishes the activity. On failure, it keeps the order shown as
 * unpaid.
 */
package com.lorlezo.module_find.fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePaymentFragment
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.widget.PayTypeLayout
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.WaitForPayContract
import com.lorlezo.module_find.presenter.WaitForPayPresenter
import kotlinx.android.synthetic.main.fragment_wait_for_pay.*
import org.greenrobot.eventbus.EventBus

/**
 * 待支付订单：核对订单后再次发起支付
 */
class WaitForPayFragment : BasePaymentFragment<String, WaitForPayContract.View, WaitForPayContract.Preseneter>(),
        WaitForPayContract.View {

    private val mPresenter = WaitForPayPresenter()
    private var orderId = ""
    /**
     * Starts as WeChat and switches only when the arguments name Alipay; any other argument value
     * keeps WeChat.
     */
    private var payType = PayTypeLayout.PAY_TYPE_WECHAT
    /**
     * Holds the pay type of the most recent request, so the next request can tell whether the user
     * changed the method.
     */
    private var initPayType = ""

    override fun getPresenter(): WaitForPayPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_wait_for_pay

    override fun initView() {
        val args = arguments
        orderId = args?.getString("order_id") ?: ""
        initPayType = args?.getString("pay_type") ?: ""
        if (initPayType == PayTypeLayout.PAY_TYPE_ALIPAY) payType = initPayType
        tv_order_id.text = "订单编号：$orderId"
        showPrice(args?.getString("price") ?: "")
        // down_time is read as seconds, and anything that does not parse as a number becomes 0.
        // For example, "125" shows "请在2分5秒内完成支付".
        val seconds = checkNullOrEmptyReturn0(args?.getString("down_time")).toLongOrNull() ?: 0L
        tv_down_time.text = "请在${seconds / 60}分${seconds % 60}秒内完成支付"
        pay_type_layout.init(payType) { payType = it }
        rb_pay.clickWithTrigger {
            // The last argument is true when the chosen method differs from the one last
            // requested.
            mPresenter.checkOrderActive(orderId, payType, args?.getBoolean("is_group") ?: false, args?.getString("market_id") ?: "",
                    args?.getString("app_id") ?: "", args?.getString("app_type") ?: "", payType != initPayType)
            // Updated after each request, so a second tap with the same method passes false.
            initPayType = payType
        }
    }

    override fun showPrice(price: String) {
        tv_price.text = FormatUtils.formatPrice("¥" + checkNullOrEmptyReturn0(price))
    }

    override fun startPayMent(order: AddOrderData) {
        startPay(order)
    }

    override fun onPayResult(payMode: Int, success: Boolean, errorMsg: String, goodsType: Int, bean: OrderSynBean?) {
        if (success) {
            ARouterUtils.goToPaySuccessActivity(arguments?.getString("goods_id"), "0", orderId)
            EventBus.getDefault().post("pay_sucess")
            finishActivity()
        } else {
            tv_pay_status.text = "支付未完成，订单仍为待支付"
            ToastUtils.showShort(errorMsg)
        }
    }
}
