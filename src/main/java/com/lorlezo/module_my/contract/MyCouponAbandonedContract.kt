/*
 * Abandoned-coupon list contract. The presenter fetches by type, page and pageNum, or fetches the
 * next page. The view replaces or appends coupons and ends refresh or load-more.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean

interface MyCouponAbandonedContract {
	interface View : IBaseView {
		fun showRefreshlist(list: List<CouponItemBean>)
		fun showLoadMoreList(list: List<CouponItemBean>)
		fun finishRefresh()
		fun finishLoadMore()
	}

	interface Presenter : IPresenter<View> {
		fun loadMoreCoupon()
		fun getCouponList(type: String, page: Int, pageNum: Int)
	}
}
