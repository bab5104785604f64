/*
 * Declares developer mode: the presenter offers makeRecord and clearUserAnswer, and the view shows
 * a plain string message.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface DeveloperModeContract {
	interface View : IBaseView {
		fun showMessage(s: String)
	}

	interface Presenter : IPresenter<View> {
		fun makeRecord()
		fun clearUserAnswer()
	}
}
