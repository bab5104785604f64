/*
 * Fills the confirmation screen from the arguments a goods page passes in, keeps a running total,
 * and submits the order through the presenter before paying. showTotal recomputes the total as
 * unit price × quantity, minus the chosen coupon and the deduction, plus the delivery fee. The
 * presenter returns the fee, coupons and deduction orders through the view callbacks, and each
 * callback redraws its part. Submitting may first confirm the address or collect a name and ID
 * number. addOrder then sends the order, startPayMent pays, and onPayResult opens the success or
 * waiting-for-payment page and closes the activity.
 */
package com.lorlezo.module_find.fragment

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePaymentFragment
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodLevelOrderBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.widget.PayTypeLayout
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.ShopDetailCouponAdapter
import com.lorlezo.module_find.contract.ConfirmOrderContract
import com.lorlezo.module_find.presenter.ConfirmOrderPresenter
import kotlinx.android.synthetic.main.fragment_confirm_order.*
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 确认订单：收货地址（实物商品 service_type 1）、优惠券、已购订单抵扣、支付方式，提交后去支付
 */
class ConfirmOrderFragment : BasePaymentFragment<String, ConfirmOrderContract.View, ConfirmOrderContract.Preseneter>(),
        ConfirmOrderContract.View {

    private val mPresenter = ConfirmOrderPresenter()
    private var goodsInfo: GoodsDetailData? = null
    private var oneList = ArrayList<GoodsOneItemData>()
    /**
     * Quantity, 1 when the argument is missing.
     */
    private var buyNum = 1
    private var isGroup = false
    private var groupActivityId: String? = null
    private var orderImage = ""
    /**
     * Deduction subtracted in totalPrice; the deduction orders are only requested when it is
     * positive and discountType is set.
     */
    private var discountPrice = 0f
    private var discountType = ""
    private var payType = PayTypeLayout.PAY_TYPE_WECHAT
    /**
     * Address used for ordering; stays null when the chosen address has an empty addr_id.
     */
    private var address: AddressData? = null
    /**
     * Delivery fee as text; starts at "0" and is replaced by calculateTotalDeliveryPrice.
     */
    private var fee = "0"
    /**
     * Chosen coupon, or null; its less value is subtracted from the goods amount.
     */
    private var coupon: CouponItemBean? = null

    override fun getPresenter(): ConfirmOrderPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_confirm_order

    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        arguments?.let {
            // If the spec list argument has another type, the safe cast fails and oneList stays
            // empty.
            goodsInfo = it.getSerializable("shop_select_goods_info") as GoodsDetailData?
            (it.getSerializable("shop_select_one_list") as? ArrayList<GoodsOneItemData>)?.let { list -> oneList = list }
            buyNum = it.getInt("shop_buy_num", 1)
            isGroup = it.getBoolean("is_from_group", false)
            groupActivityId = it.getString("group_activity_id")
            orderImage = it.getString("good_order_img") ?: ""
            // getFloat returns 0 when absent, which leaves the deduction off.
            discountPrice = it.getFloat("shop_discount_price")
            discountType = it.getString("shop_discount_type") ?: ""
            // Set inside the let, so without arguments the view keeps its layout text.
            tv_goods_select.text = it.getString("shop_select_goods_str")
        }
        // Without goods data nothing below is wired, including the pay button and the total.
        val goods = goodsInfo ?: return
        tv_goods_name.text = goods.goods_name
        tv_goods_num.text = "x$buyNum"
        tv_goods_price.text = FormatUtils.formatPrice(unitPrice().toString())
        // Uses the passed order image and falls back to the goods thumbnail when it is empty.
        GlideApp.with(this).load(getOrderImage()).into(iv_goods_img)
        if (needAddress()) ll_address.visible() else ll_address.gone()
        ll_address.clickWithTrigger {
            // Request code 1 pairs with onActivityResult, which accepts only result code 2 from
            // the address manager.
            ARouter.getInstance().build("/find/AddressManagerActivity").navigation(mActivity, 1)
        }
        // The layout reports every pay type change, so getPayType returns the current choice.
        pay_type_layout.init(payType) { payType = it }
        // The coupon query uses the amount before coupon and deduction, e.g. 19.9 × 2 sends
        // "39.80".
        ll_coupon.clickWithTrigger { mPresenter.getCouponUnList(goodsAmount(), goods.goods_id) }
        if ("1" == goods.agreement) tv_agreement.visible() else tv_agreement.gone()
        tv_agreement.clickWithTrigger(block = AgreementClickAction(goods, this))
        rb_pay.clickWithTrigger { submit(goods) }
        // The first total has fee "0" and no coupon; later callbacks redraw it.
        showTotal()
    }

    override fun initData() {
        val goods = goodsInfo ?: return
        // The default address is not requested when the goods need none, so no delivery fee is
        // fetched for them.
        if (needAddress()) mPresenter.getDefaultAddress()
        mPresenter.getCouponList(goodsAmount(), goods.goods_id, isGroup)
        // Deduction orders are fetched only with both a type and a positive amount.
        if (discountType.isNotEmpty() && discountPrice > 0) mPresenter.getGoodsDeductionOrders(goods.goods_id, discountType)
    }

    private fun needAddress() = goodsInfo?.service_type == "1"

    fun getOrderImage(): String = orderImage.emptyWithDefault(goodsInfo?.thumb_url ?: "")

    private fun unitPrice(): Float {
        val goods = goodsInfo ?: return 0f
        // Group buys use groupon_price. Otherwise the first spec's price_discount is used when it
        // is not "0", else its price. With no spec, the goods' price_discount_range is used.
        val price = if (isGroup) goods.groupon_price else oneList.firstOrNull()?.let {
            if (checkNullOrEmptyReturn0(it.price_discount) != "0") it.price_discount else it.price
        } ?: goods.price_discount_range
        // A range keeps only its low end, e.g. "29.9-59.9" gives 29.9; text that does not parse
        // gives 0.
        return checkNullOrEmptyReturn0(price?.substringBefore("-")).toFloatOrNull() ?: 0f
    }

    /**
     * Goods amount before coupon and deduction, e.g. 29.9 × 3 gives "89.70".
     */
    private fun goodsAmount(): String = price(unitPrice() * buyNum)

    private fun totalPrice(): String {
        val less = checkNullOrEmptyReturn0(coupon?.less).toFloatOrNull() ?: 0f
        // The goods part is clamped at 0 before the fee is added. A 10 × 1 order with a 15 coupon
        // gives 0, and a fee of 6 then gives "6.00".
        val goods = Math.max(0f, unitPrice() * buyNum - less - discountPrice)
        return price(goods + (checkNullOrEmptyReturn0(fee).toFloatOrNull() ?: 0f))
    }

    /**
     * Converts the float to BigDecimal through its double value, rounds half up to two places and
     * prints without an exponent, e.g. 0.125 gives "0.13".
     */
    private fun price(value: Float) = BigDecimal(value.toDouble()).setScale(2, RoundingMode.HALF_UP).toPlainString()

    private fun showTotal() {
        tv_total_price.text = FormatUtils.formatPrice("¥" + totalPrice())
    }

    private fun submit(goods: GoodsDetailData) {
        // The address confirmation comes first and only when an address is set. Otherwise goods
        // with an agreement get the input dialog, and all other orders are placed directly.
        if (needAddress() && address != null) {
            showSureAddressWindow(goods)
        } else if ("1" == goods.agreement) {
            showServiceInputDialog(goods)
        } else {
            addOrder(goods)
        }
    }

    /**
     * 确认收货地址，确认后由 CheckAddOrderListener 继续下单
     */
    private fun showSureAddressWindow(goods: GoodsDetailData) {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.pop_shop_sure_address, null)
        // Copies the address texts, so it shows whatever setAddressInfo last wrote.
        view.findViewById<TextView>(R.id.pop_tv_address).text = "${tv_address_name.text}\n${tv_address_detail.text}"
        // The last argument makes the popup focusable, so it takes key input while shown.
        val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // CheckAddOrderListener receives the window and its view to set up the popup's actions.
        CheckAddOrderListener(this, goods).getChildView(window, view, 0)
        window.showAtLocation(requireView(), Gravity.BOTTOM, 0, 0)
    }

    /**
     * 需要服务协议的商品：填写姓名和身份证号后下单
     */
    fun showServiceInputDialog(goods: GoodsDetailData) {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_service_input, null)
        AlertDialog.Builder(mActivity).setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    val name = view.findViewById<EditText>(R.id.et_input_name).text.toString().trim()
                    val code = view.findViewById<EditText>(R.id.et_input_code).text.toString().trim()
                    // Both fields are trimmed and must be non-empty. A standard positive button
                    // closes the dialog either way, so the user must tap pay again.
                    if (name.isEmpty() || code.isEmpty()) {
                        ToastUtils.showShort("请填写姓名和身份证号")
                    } else {
                        addOrder(goods, name, code)
                    }
                }.show()
    }

    fun addOrder(goods: GoodsDetailData, inputName: String? = null, inputCode: String? = null) {
        // buy_num is written onto the held address object before sending; without an address an
        // empty list is sent.
        val addressList = address?.let { mutableListOf(it.apply { buy_num = buyNum }) } ?: mutableListOf()
        // order_amount is the final total, addr_id is empty without an address, and the coupon id
        // may be null. The rebate is fixed at "0" and four code fields are empty. property_id
        // joins AddOrderPropertyIdFunction's result for each spec with commas.
        mPresenter.addOrder(goods, address?.addr_id ?: "", fee, buyNum.toString(), totalPrice(), "", "", "",
                "0", "", addressList, coupon?.id, inputName, inputCode,
                if (isGroup) goods.market_id else "", if (isGroup) groupActivityId else "", getOrderImage(),
                oneList.joinToString(",", transform = AddOrderPropertyIdFunction))
    }

    override fun getPayType(): String = payType

    /**
     * True when no address is required, or when one with a non-empty addr_id is set.
     */
    override fun addressIsOk(): Boolean = !needAddress() || address != null

    override fun setAddressInfo(addressInfo: AddressData?, isSelect: Boolean) {
        // An address whose addr_id is empty counts as none.
        address = addressInfo?.takeIf { it.addr_id.isNotEmpty() }
        // A missing or rejected address only shows the empty hint; the earlier name, detail and
        // fee texts stay as they were.
        if (addressInfo == null || address == null) {
            tv_address_empty.visible()
            return
        }
        tv_address_empty.gone()
        tv_address_name.text = "${addressInfo.addr_name}  ${addressInfo.addr_mobile}"
        tv_address_detail.text = addressInfo.addr_province + addressInfo.addr_city + addressInfo.addr_region + addressInfo.addr_detail
        // Each accepted address starts a new fee request with the current quantity, which is
        // answered through calculateTotalDeliveryPrice.
        goodsInfo?.let { mPresenter.getDeliveryPrice(it.goods_id, mutableListOf(addressInfo.apply { buy_num = buyNum }), oneList) }
    }

    override fun calculateTotalDeliveryPrice(fee: String) {
        this.fee = fee
        tv_fee.text = FormatUtils.formatPrice("¥" + checkNullOrEmptyReturn0(fee))
        // The fee feeds totalPrice, so the total is redrawn right after.
        showTotal()
    }

    override fun showCouponList(list: List<CouponItemBean>) {
        // Only the count is shown here; the choice is made in showCouponPop.
        tv_coupon.text = if (list.isEmpty()) "无可用优惠券" else "${list.size}张可用"
    }

    override fun showCouponPop(canUseList: List<CouponItemBean>, unUseList: List<CouponItemBean>) {
        val adapter = ShopDetailCouponAdapter()
        // Only usable coupons are listed; the unusable ones appear only as a count in the title.
        adapter.setNewData(canUseList)
        val list = RecyclerView(mActivity).apply {
            layoutManager = LinearLayoutManager(mActivity)
            this.adapter = adapter
        }
        val dialog = AlertDialog.Builder(mActivity).setTitle("可用优惠券${canUseList.size}张，不可用${unUseList.size}张")
                .setView(list)
                .setNegativeButton("不使用优惠券") { _, _ -> selectCoupon(null) }
                .show()
        // Set after show() so the click can dismiss the dialog; the position indexes canUseList,
        // the same list the adapter was filled with.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            selectCoupon(canUseList[position])
            dialog.dismiss()
        }
    }

    private fun selectCoupon(item: CouponItemBean?) {
        coupon = item
        // Shows the saving, e.g. less "5" gives "-¥5".
        tv_coupon.text = item?.let { "-¥${it.less}" } ?: "不使用优惠券"
        showTotal()
    }

    override fun showDiscountOrder(list: List<GoodLevelOrderBean>) {
        tv_discount_order.visible()
        // The amount shown is discountPrice from the arguments; the list only supplies the order
        // count.
        tv_discount_order.text = "已购订单抵扣 -¥$discountPrice（${list.size}个订单）"
    }

    override fun startPayMent(order: AddOrderData) {
        // startPay is the payment base class's entry point, and onPayResult receives the outcome.
        startPay(order)
    }

    override fun onPayResult(payMode: Int, success: Boolean, errorMsg: String, goodsType: Int, bean: OrderSynBean?) {
        val goods = goodsInfo ?: return
        // On success, the pay-success page opens and the string event "pay_sucess" is posted;
        // subscribers must match that exact spelling.
        if (success) {
            ARouterUtils.goToPaySuccessActivity(goods.goods_id, "0", mPresenter.mOrderId)
            EventBus.getDefault().post("pay_sucess")
        } else {
            // 未支付：订单留在待支付
            ToastUtils.showShort(errorMsg)
            // Sends the order id, the current total, the pay deadline from the presenter's order
            // data and the pay type; the market id goes only with group buys.
            ARouterUtils.goToWaitPay(mPresenter.mOrderId, totalPrice(), mPresenter.addOrderData?.pay_down_time, payType, "[]",
                    isGroup, if (isGroup) goods.market_id else "", mPresenter.appId, mPresenter.appType)
        }
        // Runs after both outcomes, so this screen closes either way.
        finishActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the address picker's reply is handled: request 1 from ll_address and result 2 from
        // AddressManagerActivity.onItemSelect.
        if (requestCode == 1 && resultCode == 2) {
            setAddressInfo(data?.getSerializableExtra("select_Address_info") as AddressData?, true)
        }
    }
}
