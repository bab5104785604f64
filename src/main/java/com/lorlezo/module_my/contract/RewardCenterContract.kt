/*
 * Reward center contract: the view shows a RewardListBean or an empty layout, and the presenter
 * adds nothing.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.RewardListBean

interface RewardCenterContract {
	interface View : IBaseView {
		fun showRewardInfo(info: RewardListBean)
		fun showEmptyLayout()
	}

	interface Presenter : IPresenter<View> {
	}
}
