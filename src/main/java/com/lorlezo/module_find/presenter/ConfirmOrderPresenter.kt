/*
 * Drives the order confirmation screen. It checks the view's choices, turns the buyer's delivery
 * addresses into JSON and sends requests through the line model (order creation, delivery fee,
 * default address, deduction orders) and the find model (coupons). Each request runs on the IO
 * scheduler, hands its result to the view on the main thread and is registered with addDispose.
 * State is shared across calls: addressList is rebuilt by both addOrder and getDeliveryPrice,
 * mCouponList from getCouponList is reused by getCouponUnList, and discountOrder caches deduction
 * orders. initData should run before addOrder, because appId and appType are sent with the order.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.DeliveryAddressBean
import com.lorlezo.lib_model.bean.find.DeliveryPriceBean
import com.lorlezo.lib_model.bean.find.GoodLevelOrderBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsLevelOrderListBean
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_find.contract.ConfirmOrderContract
import com.tencent.mmkv.MMKV

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class ConfirmOrderPresenter: BasePresenter<ConfirmOrderContract.View>(),ConfirmOrderContract.Preseneter{

    /**
     * Starts empty. It is replaced only by a successful non-group getCouponList and reset to empty
     * when that request fails. getCouponUnList shows it next to the list it fetches.
     */
    private var mCouponList: List<CouponItemBean> = mutableListOf()

    private var model: FindModel
    /**
     * Set by pay when an order is created and cleared when order creation fails.
     */
    var addOrderData: AddOrderData? = null
    /**
     * Once this holds a non-empty list, getGoodsDeductionOrders shows it without a new request.
     */
    var discountOrder: List<GoodLevelOrderBean>? = null
    private var mLineModel: TiKuLineModel
    init {
        model = AllModelSingleton.getFindModel()
        mLineModel = AllModelSingleton.getTiKuLineModel()
    }
    override fun refresh() {

    }
    /**
     * A shared buffer that is cleared and refilled before each serialization. It gets one bean per
     * AddressData, with buy_num turned into a string quantity.
     */
    val addressList = ArrayList<DeliveryAddressBean>()
    var mOrderId = ""
    var appId = ""
    var appType = ""

    /**
     * The bundle may be null. The raw values go through the detailAppId and detailAppType
     * extensions, and the results are later sent with addOrder and saved to MMKV by pay.
     */
    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    /**
     * 新增订单
     */
    override fun addOrder(goodsData: GoodsDetailData, addr_id: String, fee: String, goods_quantity: String,
                          order_amount: String, user_code: String, code_discount: String, code_user_id: String,
                          goods_rebate_mony: String, offline_coupons: String, address: MutableList<AddressData>,
                          coupon_receive_id: String?, input_name: String?, input_code: String?, market_id: String?,
                          group_activity_id: String?, order_img: String,property_id:String) {
        // A pay type of "0" is rejected, and so is an address the view does not accept. Either
        // check returns before addressList is touched or any request is made.
        val payType = mView.getPayType()
        if(payType=="0"){
            ToastUtils.showShort("请选择支付类型")
            return
        }
        if(!mView.addressIsOk()){
            ToastUtils.showShort("请选择地址")
            return
        }
        // For example, two addresses with buy_num 2 and 3 give a JSON array of two entries with
        // quantities "2" and "3".
        addressList.clear()
        address.forEach {
            val bean = DeliveryAddressBean()
            bean.addr_id = it.addr_id
            bean.quantity = it.buy_num.toString()
            addressList.add(bean)
        }

        // Null goods_id, discount_range and coupon are sent as empty strings. order_img goes
        // through emptyWithDefault with the goods thumbnail URL as its argument. The literal "1",
        // "1" and "0" arguments are passed as they stand.
        val disposable = mLineModel.addOrder(mView.getPayType(),goodsData.service_type,"1","1",
                goods_quantity,goodsData.goods_id ?: "",order_amount,goodsData.discount_range ?: "",
                "0",fee,addr_id,goodsData.coupon ?: "",user_code,code_discount,
                code_user_id,goods_rebate_mony,offline_coupons, Gson().toJson(addressList),
                coupon_receive_id,input_name,input_code,appId,appType,
                market_id,group_activity_id,order_img.emptyWithDefault(goodsData.thumb_url)
                ,property_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {

                    // The order id is kept first, then pay stores the order details and starts
                    // payment. After that, the order id is mapped to its ctime in
                    // SharedPreferences.
                    mOrderId = it.orderid
                    pay(it)
                    SharedPreferencesUtil.getInstance().putValue(it.orderid,it.ctime)
                }, Consumer {
                    // Clearing this means a failed attempt leaves no order from an earlier
                    // success.
                    addOrderData = null
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun getDefaultAddress() {
        val disposable = mLineModel.getDefaultAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseObjectDto<AddressData>> {
                    // The data may be null. The false flag is passed on to the view unchanged.
                    mView.setAddressInfo(it?.data,false)
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Writes the order's fields under fixed keys before startPayMent, so they are already saved
     * when the view starts payment. The agreement is cast to Serializable? for putObject.
     */
    private fun pay(addOrderData: AddOrderData){
        this.addOrderData = addOrderData
        SharedPreferencesUtil.getInstance().putValue("order_item_order_id",addOrderData.orderid)
        SharedPreferencesUtil.getInstance().putObject("agreement_bean",addOrderData.agreement as Serializable?)
        SharedPreferencesUtil.getInstance().putValue("order_from_type",addOrderData.courseType)
        SharedPreferencesUtil.getInstance().putValue("order_goods_id",addOrderData.goods_id )
        MMKV.defaultMMKV().encode("order_app_type",appType)

        mView.startPayMent(addOrderData)
    }

    override fun getDeliveryPrice(goods_id: String, address: MutableList<AddressData>, goods_info: ArrayList<GoodsOneItemData>) {
        addressList.clear()
        address.forEach {
            val bean = DeliveryAddressBean()
            bean.addr_id = it.addr_id
            bean.quantity = it.buy_num.toString()
            addressList.add(bean)
        }

        // Uses the same address conversion as addOrder and also serializes goods_info. Only the
        // returned fee reaches the view.
        val disposable = mLineModel.getDeliveryPrice(goods_id, Gson().toJson(addressList),
                Gson().toJson(goods_info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<DeliveryPriceBean> {
                    mView.calculateTotalDeliveryPrice(it.fee)
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun getCouponList(money: String,goodsId: String, isGroup: Boolean) {
        // Asks for page 1 with size 2000 and filter "0"; getCouponUnList passes "1" instead. When
        // isGroup is true, the result is dropped and the view gets the previously stored list.
        val disposable = model.getCouponList(money,goodsId,"0",1,2000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<CouponItemBean>> {
                    if (!isGroup) {
                        mCouponList = it
                    }
                    mView.showCouponList(mCouponList)
                }, Consumer<Throwable> {
                    // On failure, coupons are cleared for group and non-group calls alike.
                    mCouponList = mutableListOf<CouponItemBean>()
                    mView.showCouponList(mCouponList)
                })
        addDispose(disposable)
    }

    /**
     * Returns the stored list without making a request.
     */
    override fun getCouponList() = mCouponList

    override fun getCouponUnList(money: String,goodsId: String) {
        // Whether the request succeeds or fails, the dialog is hidden and the popup is shown with
        // the stored list first. On failure the second list is empty.
        mView.showWaitDialog("加载中")
        val disposable = model.getCouponList(money, goodsId,"1",1,2000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<CouponItemBean>> {
                    mView.hideDialog()
                    mView.showCouponPop(mCouponList,it)
                }, Consumer<Throwable> {
                    mView.hideDialog()
                    mView.showCouponPop(mCouponList,mutableListOf())
                })
        addDispose(disposable)
    }

    override fun getGoodsDeductionOrders(goods_id: String,goods_type:String) {
        // Fetches only when the cache is null or empty. On error the stack trace is printed and
        // the view gets no list, so the next call tries again.
        if (discountOrder==null||discountOrder?.isEmpty()==true) {
            mView.showWaitDialog("")
            val disposable = mLineModel.goodsDeductionOrders(goods_id,goods_type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<GoodsLevelOrderListBean> {
                        mView.hideDialog()
                        discountOrder = it.list
                        mView.showDiscountOrder(discountOrder ?: ArrayList())
                    }, Consumer<Throwable> {
                        mView.hideDialog()
                        it.printStackTrace()
                    })
            addDispose(disposable)
        }else {
            mView.showDiscountOrder(discountOrder ?: ArrayList())
        }
    }

}
