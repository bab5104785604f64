/*
 * System message contract: refreshData and loadMoreData pair with refreshSuccess and
 * loadMoreSuccess, and the view shows messages as an ArrayList.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean

interface SystemMessageContract {
	interface View : IBaseView {
		fun refreshSuccess()
		fun loadMoreSuccess()
		fun showMessageData(mList: ArrayList<HomeMessageItemBean>)
	}

	interface Presenter : IPresenter<View> {
		fun refreshData()
		fun loadMoreData()
	}
}
