/*
 * The presenter fetches child tabs for a config id, app id and app type. The view receives those
 * tabs together with hot searches and search history in one call.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleSearchHotBean
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean

interface ForumSearchCircleContract {
	interface View : IBaseView {
		fun configChildTab(list: List<ForumChildTabBean>, hotList: List<CircleSearchHotBean>, historyList: List<String>)
	}

	interface Presenter : IPresenter<View> {
		fun getChildTab(configId: String, appId: String, appType: String)
	}
}
