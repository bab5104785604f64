/*
 * Loads the status history of one order for the order flow screen. refresh reads "order_id" from
 * the intent data and passes it to getOrderHistoryList. That method requests the history with the
 * current app type and id from TiKuOnLineHelper and hands the list to the view on the main thread.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyOrderFlowContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyOrderFlowPresenter : BasePresenter<MyOrderFlowContract.View>(), MyOrderFlowContract.Presenter {

    override fun refresh() {
        val orderid = mView.getIntentData()?.getString("order_id", "")?:""
        getOrderHistoryList(orderid)
    }

    private fun getOrderHistoryList(orderid: String) {
        // An empty id returns before any request is made, so the view receives nothing.
        if (orderid.checkEmpty()) {
            return
        }
        // App type comes before app id in this call. Null values are sent as empty strings.
        addDispose(AllModelSingleton.tiKuLineModel.getOrderHistory(orderid, TiKuOnLineHelper.currentAppType ?: "",
                TiKuOnLineHelper.currentAppId ?: "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Errors are only printed. The view gets no callback and shows no message.
                    mView.showOrderHistoryList(it)
                }, { it.printStackTrace() }))
    }
}
