/*
 * Presenter for the payment-success screen. setArguments must run first, because it stores the
 * goods id and order id that the requests use and logs a pay-success event with those two ids.
 * refresh then starts two independent requests: shop jump items for the order and a QR code for
 * the goods. Each failure is turned into an empty or hidden state on the view.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.module_my.contract.PaySuccessContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Describe: 订单支付成功的一些逻辑
 */

class PaySuccessPresenter : BasePresenter<PaySuccessContract.View>(),
        PaySuccessContract.Presenter {

    private val mainModel = AllModelSingleton.getTiKuLineModel()
    var goodId=""
    var isShop=""
    var orderId=""
    override  fun setArguments(arguments:Bundle?){
        // The Elvis operator covers a null bundle, and the getString default covers a missing key,
        // so each id falls back to "0".
        goodId=arguments?.getString("goods_id","0")?:"0"
        isShop= arguments?.getString("is_shop","0")?:"0"
        orderId= arguments?.getString("order_app_id","0")?:"0"

        val data = HashMap<String, Any>()
        data["goods_id"] = goodId
        data["order_id"] = orderId
        UMEventUtils.onEvent("user_pay_success", data)
    }
    override fun refresh() {
        getShopJumpList()
        getQrCode()  //二维码
    }

    private fun getShopJumpList() {
        addDispose(mainModel.getShopJumpListByOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showShopBuyAttribute(it)
                }, {
                    // A failed request passes an empty list, so the view still gets a call.
                    mView.showShopBuyAttribute(ArrayList())
                }))
    }

    override fun getQrCode() {
        addDispose(mainModel.getQrCode(goodId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The QR block is hidden when both images are empty and on any error; one
                    // non-empty image is enough to show it.
                    if(checkEmpty(it.big_img)&& checkEmpty(it.small_img)){
                        mView.hideQRCode()
                    }else{
                        mView.showQRCode(it)
                    }
                }, {
                    mView.hideQRCode()
                }))
    }




}
