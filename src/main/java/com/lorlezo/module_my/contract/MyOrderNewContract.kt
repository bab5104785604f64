/*
 * Order tabs contract: the presenter fetches tabs, and the view shows a list of OrderTabBean.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OrderTabBean

interface MyOrderNewContract {
	interface View : IBaseView {
		fun showTab(list: List<OrderTabBean>)
	}

	interface Presenter : IPresenter<View> {
		fun getTab()
	}
}
