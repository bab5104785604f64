/*
 * Contract for the personal home page. The presenter checks for an app update, unread messages,
 * reward info and goods levels. The view shows the update with a can-close flag, sets the unlogin
 * time from TimeDownData, toggles the matching layouts and opens a share dialog.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UpdateAppBean
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.bean.personal.TimeDownData

interface MyHomePageContract {
	interface View : IBaseView {
		fun showUpdateApp(updateBean: UpdateAppBean?, canClose: Boolean)
		fun showMessageState(visible: Boolean)
		fun setUnloginTime(data: TimeDownData)
		fun showLevelLayout()
		fun showNoLevelLayout()
		fun showRewardLayout()
		fun hideRewardLayout()
		fun showInviteFriendsLayout()
		fun hideInviteFriendsLayout()
		fun showShareDialog(bean: ChuShiUnlockBean)
	}

	interface Presenter : IPresenter<View> {
		fun getUpdateVersion()
		fun getUnReadMessage()
		fun getRewardInfo()
		fun getGoodsLevelList()
	}
}
