/*
 * Checks that an order is still active before payment starts, and for group orders also checks
 * that the group activity has not ended. checkOrderActive queries the order; if the pay type
 * changed, it posts refresh events and then either starts payment or passes the returned order to
 * checkGroupOrderActive. That method loads market info and starts payment only while end_time is
 * later than server_time. Both subscriptions go through addDispose, and failures only toast.
 */
package com.lorlezo.module_find.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_find.contract.WaitForPayContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class WaitForPayPresenter : BasePresenter<WaitForPayContract.View>(), WaitForPayContract.Preseneter {
    override fun checkOrderActive(orderId: String, payType: String, isGroupOrder: Boolean, market_id: String?, appId: String, appType: String, isPayTypeChange: Boolean) {
        // The pay type is sent only when isPayTypeChange is true; otherwise an empty string is
        // sent.
        val disposable = AllModelSingleton.tiKuLineModel.getOrderActive(orderId, if (isPayTypeChange)
            payType else "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({  data ->
                if (isPayTypeChange) {
                    EventBus.getDefault().post("REFRESH_MY_ORDER")
                    // The event carries the order id from the response, not the orderId argument.
                    EventBus.getDefault().post(EventMessage(EventMessageCode.ORDER_DETAILS_ID_CHANGE, data.orderid))
                }
                if (isGroupOrder) {
                    // The order returned by the server, not the arguments, is what payment later
                    // uses.
                    checkGroupOrderActive(data, appId, appType, market_id)
                } else {
                    mView.startPayMent(data)
                }
            },{
                ToastUtils.showShort("订单异常，请刷新重试")
            })
        addDispose(disposable)
    }


    private fun checkGroupOrderActive(order: AddOrderData, appId: String, appType: String, market_id: String?) {
        // Market info is selected by the order's goods_id and the market_id, which may be null.
        val disposable = AllModelSingleton.tiKuLineModel.getMarketInfo(order.goods_id, market_id, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({  bean ->
                if (checkNullOrEmptyReturn0(bean.end_time).toLong() > checkNullOrEmptyReturn0(bean.server_time).toLong()) {
                    // Both times pass through checkNullOrEmptyReturn0 and toLong, and the test is
                    // strict: end 1000 against server 1000 counts as ended and shows the toast.
                    mView.startPayMent(order)
                } else {
                    ToastUtils.showShort("来晚了，拼团活动已结束~")
                }
            },{ e ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
        addDispose(disposable)
    }

    override fun refresh() {

    }
}
