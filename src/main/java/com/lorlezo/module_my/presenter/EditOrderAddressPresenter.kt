/*
 * Drives the screen for changing an order's delivery addresses. refresh reads order_id from the
 * view's intent data and loads the order's address list behind a wait dialog, saving goods_id and
 * goods_quantity from the response. commitAddress serializes the edited entries to JSON and sends
 * them with the saved goodsId and order_id, so it depends on a completed load. On a status of "1"
 * it broadcasts a refresh event, shows a toast and closes the screen. Otherwise, or on a network
 * error, it only shows a message.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.CommitOderAddressBean
import com.lorlezo.lib_model.bean.find.OrderDetailAddress
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.EditOrderAddressContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class EditOrderAddressPresenter : BasePresenter<EditOrderAddressContract.View>(), EditOrderAddressContract.Presenter {
    val mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    /**
     * Stays "" when no order_id arrives, and that empty id is then used for both loading and
     * committing.
     */
    var order_id = ""//订单id
    var totalNum = 0
    /**
     * Becomes null if the response carries no goods_id; commitAddress sends whatever value is held
     * here.
     */
    var goodsId: String? = ""

    override fun refresh() {
        // When the intent data is null, orderId is null and the previous order_id is kept.
        val orderId = mView.getIntentData()?.getString("order_id", "")
        if (orderId != null) {
            order_id = orderId
        }
        getOrderAddrList(order_id)
    }

    /**
     * 获取收货地址列表
     */
    private fun getOrderAddrList(order_id: String) {
        // The dialog is hidden in both the success and error callbacks, so it never stays up after
        // the request ends.
        mView.showWaitDialog("加载中")
        val addrListDisposable = mLineModel.getOrderAddressList(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // totalNum only changes when goods_quantity is present; otherwise it keeps its
                    // previous value.
                    it.goods_quantity?.let {
                        totalNum = Integer.parseInt(it)
                    }
                    goodsId = it.goods_id
                    mView.showOrderAddressList(it)
                },
                        {
                            mView.hideDialog()
                            it.printStackTrace()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
        addDispose(addrListDisposable)
    }

    override fun commitAddress(list: MutableList<OrderDetailAddress>) {
        mView.showWaitDialog("")
        // Each edited address becomes one entry of num, id and addr_id; an empty list serializes
        // to "[]".
        val commitList = ArrayList<CommitOderAddressBean>()
        list.forEach {orderDetailAddress ->
            commitList.add(CommitOderAddressBean(orderDetailAddress.num, orderDetailAddress.id, orderDetailAddress.addr_id))
        }
        val commitJson = Gson().toJson(commitList)
        addDispose(mLineModel.editOrderAddress(goodsId,order_id, commitJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    if (it.status == "1") {
                        // Posts a plain string event, so only subscribers listening for this exact
                        // string react to it.
                        EventBus.getDefault().post("REFRESH_ORDER_DETAIL")
                        ToastUtils.showShort("地址修改成功")
                        mView.finishActivity()
                    } else {
                        // The screen stays open on a non-"1" status so the user can retry.
                        ToastUtils.showShort(it.msg)
                    }
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }
}
