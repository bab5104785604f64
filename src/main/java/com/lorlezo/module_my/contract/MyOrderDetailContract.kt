/*
 * Order detail contract. The view hands over its intent Bundle, shows a possibly null order,
 * starts payment, reports goods offline status and calls shareWxData. The presenter checks order
 * activity, deletes orders, checks goods and invites a friend to a group.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData

interface MyOrderDetailContract {
	interface View : IBaseView {
		fun getIntentData(): Bundle?
		fun showOrderData(data: OrderDetailData?)
		fun showDeleteOrderSuccess()
		fun startPayMent(order: OrderDetailData)
		fun onCheckGoodsOfflineResult(offline: Boolean)
		fun shareWxData(title: String, des: String, img: String, url: String)
	}

	interface Presenter : IPresenter<View> {
		fun checkOrderActive(order: OrderDetailData, isGroup: Boolean)
		fun requestDeleteOrder(orderid: String)
		fun checkGoodsOffLine(goods_id: String?)
		fun inviteFriend(goods_id: String, group_id: String)
	}
}
