/*
 * Drives the order detail screen by turning view actions into RxJava requests on the shared model,
 * which run on the io scheduler and deliver results on the main thread. Each subscription is
 * handed to addDispose. refresh loads the order named by the "order_id" intent extra.
 * checkOrderActive confirms the order before payment and, for group orders, chains into a private
 * check that compares the market's end time with the server time. Deleting, the offline check and
 * group invite sharing each report back through view callbacks, and every error path shows a
 * toast.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyOrderDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyOrderDetailPresenter : BasePresenter<MyOrderDetailContract.View>(), MyOrderDetailContract.Presenter {

    override fun refresh() {
        // A missing extras bundle or key falls back to an empty string. When checkNotEmpty rejects
        // the id, nothing is requested and no wait dialog is opened.
        val orderid = mView.getIntentData()?.getString("order_id", "")?:""

        if (orderid.checkNotEmpty()) {
            mView.showWaitDialog("加载中")
            addDispose(AllModelSingleton.tiKuLineModel.getOrderDetail(orderid).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Both the success and error branches hide the dialog opened above, so a
                        // failed load does not leave it on screen.
                        mView.hideDialog()
                        mView.showOrderData(it)
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
        }
    }

    /**
     * Any successful response from getOrderActive counts as active, because its value is never
     * inspected. Only the error path stops payment. isGroup decides whether the group deadline
     * check runs before startPayMent.
     */
    override fun checkOrderActive(order: OrderDetailData, isGroup: Boolean) {
        addDispose(AllModelSingleton.tiKuLineModel.getOrderActive(order.orderid, "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isGroup) {
                        checkGroupOrderActive(order)
                    } else {
                        mView.startPayMent(order)
                    }
        }, {
            // Errors here show a fixed message instead of the text from WebManager.setThrowable
            // used elsewhere.
            ToastUtils.showShort("订单异常，请刷新重试")
        }))
    }

    private fun checkGroupOrderActive(order: OrderDetailData) {
        addDispose(AllModelSingleton.tiKuLineModel.getMarketInfo(order.goods_id, order.market_id, "".detailAppId(), "".detailAppType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both times pass through checkNullOrEmptyReturn0 before toLong, so null or
                    // empty fields never reach toLong directly. The comparison is strict: end
                    // "200" against server "100" allows payment, while equal values show the ended
                    // toast.
                    if (it.end_time.checkNullOrEmptyReturn0().toLong() > it.server_time.checkNullOrEmptyReturn0().toLong()) {
                        mView.startPayMent(order)
                    } else {
                        ToastUtils.showShort("来晚了，拼团活动已结束~")
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /**
     * On success only the view callback fires. The presenter keeps no order list to update.
     */
    override fun requestDeleteOrder(orderid: String) {
        addDispose(AllModelSingleton.tiKuLineModel.deleteOrder(orderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showDeleteOrderSuccess()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /**
     * A null goods_id makes the call a no-op, with no dialog, no request and no callback.
     */
    override fun checkGoodsOffLine(goods_id: String?) {
        goods_id?.let {
            mView.showWaitDialog("加载中")
            addDispose(AllModelSingleton.tiKuLineModel.getGoodsOffLineMode(goods_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        // Only the exact string "1" means offline. Any other value, including
                        // null, reports false.
                        if ("1" == it.off_status) {
                            mView.onCheckGoodsOfflineResult(true)
                        } else {
                            mView.onCheckGoodsOfflineResult(false)
                        }
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
        }
    }

    override fun inviteFriend(goods_id: String, group_id: String) {
        // The group is looked up by goods and group id. The share text combines the converted
        // goods details with person_num, and a null share_url is sent as an empty string.
        addDispose(AllModelSingleton.tiKuLineModel.getGroupInfo(goods_id, group_id, "".detailAppId(), "".detailAppType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Sharing happens only when goods_info is present and converts. Otherwise
                    // nothing is shown; request errors show a toast.
                    it.goods_info?.let { info ->
                        TiKuOnLineHelper.jsonConvertToGoodDetails(info.toString())?.let { data ->
                            mView.shareWxData("【拼团】原价${data.price_discount_range}元${it.person_num}人团只需${data.groupon_price}元,即将过期",
                                    data.goods_name.toString(), data.thumb_url.toString(), it.share_url ?: "")
                        }
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }
}
