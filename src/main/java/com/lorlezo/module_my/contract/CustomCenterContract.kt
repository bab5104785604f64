/*
 * Declares the customer center: the view shows an optional CustomInfoBean, a list of
 * CustomIssueTypeBean hot issues and a no-network state, and the presenter declares nothing beyond
 * IPresenter.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean

interface CustomCenterContract {
	interface View : IBaseView {
		fun showCustomInfo(bean: CustomInfoBean?)
		fun showHotIssueList(list:List<CustomIssueTypeBean>)
		fun showNoNet()
	}

	interface Presenter : IPresenter<View> {

	}
}
