/*
 * Settings contract. The presenter changes the remove-wrong count and random sync, clears the
 * cache or question history, logs out and shares the app. The view shows success, error or change
 * failure, and a share dialog.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean

interface SettingConstract {
	interface View : IBaseView {
		fun changeFail()
		fun showShareDialog(bean: ChuShiUnlockBean)
		fun showSuccess(content: String)
		fun showError(content: String)
	}

	interface Presenter : IPresenter<View> {
		fun changeRemoveWrongState(count: String)
		fun changeRandomSynState(isSyn: Boolean)
		fun clearCache()
		fun clearAllQuestionHistory(isClearWrong: Boolean)
		fun loginOut()
		fun shareApp()
	}
}
