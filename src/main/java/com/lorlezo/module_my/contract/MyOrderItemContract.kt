/*
 * Order list contract. getOrderList(isRefresh) loads pages while the view toggles load-more, shows
 * orders and starts payment. The view also receives each offline check result paired with its
 * order. checkGoodsOffLine accepts a null order.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData

interface MyOrderItemContract {
	interface View : IBaseView {
		fun getIntentData(): Bundle?
		fun enableLoadMore()
		fun disableLoadMore()
		fun showOrderList(list: List<OrderDetailData>)
		fun onCheckGoodsOfflineResult(offline: Boolean, order: OrderDetailData)
		fun startPayMent(order: OrderDetailData)
	}

	interface Presenter : IPresenter<View> {
		fun getOrderList(isRefresh: Boolean)
		fun checkGoodsOffLine(order: OrderDetailData?)
		fun checkOrderActive(order: OrderDetailData, isGroup: Boolean)
	}
}
