/*
 * Password-reset step contract: the presenter resets the password, and the view adds nothing to
 * the base view.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ModifyUserPwdNextContract {
	interface View : IBaseView {
	}

	interface Presenter : IPresenter<View> {
		fun resetPwd(pwd: String)
	}
}
