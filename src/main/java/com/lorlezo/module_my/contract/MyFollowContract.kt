/*
 * Follow list contract: the view shows MyFollowData items, and the presenter adds no methods.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.MyFollowData

interface MyFollowContract {
	interface View : IBaseView {
		fun showFollowList(list: List<MyFollowData>)
	}

	interface Presenter : IPresenter<View>
}
