/*
 * Presenter for one order-list page: it loads orders page by page into a shared list and checks an
 * order before payment. refresh reads the "from" filter from the view's intent data, and
 * getOrderList sends that filter with the current page info. checkOrderActive first confirms the
 * order with the server. For group orders it then goes on to checkGroupOrderActive, which compares
 * the market's end time with the server time before calling startPayMent. Every request runs on
 * the io scheduler, reports back on the main thread and is registered through addDispose.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyOrderItemContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Describe:订单分页
 */

class MyOrderItemPresenter : BasePresenter<MyOrderItemContract.View>(),
        MyOrderItemContract.Presenter {

    /**
     * Set when a refresh starts and cleared after either a result or an error.
     */
    var isRefreshLoading = false
    /**
     * Supplies the page and page size for each request; it moves forward only when the server
     * reports another page.
     */
    var pageInfo = PageInfo()
    /**
     * Collects every loaded page; this same list instance is passed to showOrderList each time.
     */
    var dataList = ArrayList<OrderDetailData>()
    /**
     * Sent as the first argument of getOrderList; it stays empty until refresh runs, and becomes
     * "-1" when the intent data lacks the key.
     */
    var from=""
    override fun refresh() {
        mView.getIntentData()?.let {
            from=it.getString("from","-1")
        }
    }

    override fun getOrderList(isRefresh: Boolean) {
        if (isRefresh) {
            // Paging is reset and the list cleared before the request, so a refresh replaces the
            // old rows instead of appending after them.
            pageInfo.reset()
            dataList.clear()
            mView.enableLoadMore()
            isRefreshLoading = true
        }
        addDispose(AllModelSingleton.getTiKuLineModel()
                .getOrderList(from,pageInfo.page.toString(), pageInfo.pageSize.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ wrapper ->
                    if (wrapper.next_page == "1") {
                        // Only a next_page of exactly "1" advances the page; any other value, null
                        // included, marks the last page and turns off load-more.
                        pageInfo.nextPage()
                    } else {
                        pageInfo.setLast()
                        mView.disableLoadMore()
                    }
                    // A null list still falls through to showOrderList, so the view is redrawn
                    // with the rows it already had.
                    wrapper.list?.let {
                        dataList.addAll(it)
                    }
                    mView.showOrderList(dataList)
                    isRefreshLoading = false
                }, {
                    // On error the list loaded so far is shown again, so a failed next page keeps
                    // the earlier rows.
                    mView.showOrderList(dataList)
                    isRefreshLoading = false
                    it.printStackTrace()
                }))
    }

    /**
     * Does nothing when the order or its goods_id is null. Otherwise it shows a wait dialog and
     * asks for the goods status, reporting true only when off_status equals "1".
     */
    override fun checkGoodsOffLine(order: OrderDetailData?) {
        order?.let {
            if(it.goods_id!=null){
                mView.showWaitDialog("加载中")
                addDispose(AllModelSingleton.getTiKuLineModel()
                        .getGoodsOffLineMode(it.goods_id!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.hideDialog()
                            if ("1" == it.off_status) {
                                mView.onCheckGoodsOfflineResult(true, order)
                            } else {
                                mView.onCheckGoodsOfflineResult(false, order)
                            }
                        }, {
                            // The dialog is hidden on failure too, and onCheckGoodsOfflineResult
                            // is not called.
                            mView.hideDialog()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        }))
            }
        }
    }

    override fun checkOrderActive(order: OrderDetailData, isGroup: Boolean) {
        // The response body is ignored; only success decides between the group check and direct
        // payment.
        addDispose(AllModelSingleton.getTiKuLineModel()
                .getOrderActive(order.orderid, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ addOrderData ->
                    if (isGroup) {
                        checkGroupOrderActive(order)
                    } else {
                        mView.startPayMent(order)
                    }
                }, {
                    ToastUtils.showShort("订单异常，请刷新重试")
                })
        )
    }

    private fun checkGroupOrderActive(order: OrderDetailData) {
        addDispose(AllModelSingleton.getTiKuLineModel()
                .getMarketInfo(order.goods_id, order.market_id, detailAppId(""), detailAppType(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both times pass through checkNullOrEmptyReturn0 before toLong. For example,
                    // end_time "1700" against server_time "1600" starts payment, while equal
                    // values count as ended.
                    if (checkNullOrEmptyReturn0(it.end_time).toLong() > checkNullOrEmptyReturn0(it.server_time).toLong()) {
                        mView.startPayMent(order)
                    } else {
                        ToastUtils.showShort("来晚了，拼团活动已结束~")
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }
}
