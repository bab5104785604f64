/*
 * The view receives the reward list together with an old list in one call. The presenter declares
 * no methods.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ItemRewardCenterList

interface RewardCenterListContract {
	interface View : IBaseView {
		fun showRewardList(list: List<ItemRewardCenterList>, oldList: List<ItemRewardCenterList>)
	}

	interface Presenter : IPresenter<View> {
	}
}
