/*
 * Contract between the order confirmation view and its presenter. The view supplies the pay type
 * and whether its address state allows ordering. It receives the address, the delivery fee, coupon
 * lists, deduction orders and the created order to pay. The presenter loads the default address,
 * fee, coupons and deduction orders, and submits the order.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodLevelOrderBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData

interface ConfirmOrderContract {
    interface View : IBaseView {
        fun getPayType(): String
        fun addressIsOk(): Boolean
        fun setAddressInfo(addressInfo: AddressData?, isSelect: Boolean)
        fun startPayMent(order: AddOrderData)
        fun calculateTotalDeliveryPrice(fee: String)
        fun showCouponList(list: List<CouponItemBean>)
        fun showCouponPop(canUseList: List<CouponItemBean>, unUseList: List<CouponItemBean>)
        fun showDiscountOrder(list: List<GoodLevelOrderBean>)
    }

    interface Preseneter : IPresenter<View> {
        /**
         * Amounts, quantities and flags all travel as strings. The nullable coupon, name, code,
         * market and group values may be null or empty when unused; ConfirmOrderFragment passes
         * them that way.
         */
        fun addOrder(goodsData: GoodsDetailData, addr_id: String, fee: String, goods_quantity: String,
                     order_amount: String, user_code: String, code_discount: String, code_user_id: String,
                     goods_rebate_mony: String, offline_coupons: String, address: MutableList<AddressData>,
                     coupon_receive_id: String?, input_name: String?, input_code: String?, market_id: String?,
                     group_activity_id: String?, order_img: String, property_id: String)
        fun getDefaultAddress()
        fun getDeliveryPrice(goods_id: String, address: MutableList<AddressData>, goods_info: ArrayList<GoodsOneItemData>)
        fun getCouponList(money: String, goodsId: String, isGroup: Boolean)
        /**
         * Shares its name with the call above but has no parameters and returns a list, so the two
         * differ only by signature.
         */
        fun getCouponList(): List<CouponItemBean>
        fun getCouponUnList(money: String, goodsId: String)
        fun getGoodsDeductionOrders(goods_id: String, goods_type: String)
    }
}
