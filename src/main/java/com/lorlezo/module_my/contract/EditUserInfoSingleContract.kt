/*
 * Declares single-screen profile editing: the view supplies the nickname and shows the nick, icon
 * URL and tips, and the presenter loads, modifies and commits user info.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

class EditUserInfoSingleContract {
	interface View : IView {
		fun getUserNickName(): String
		fun setNick(userName: String)
		fun modifySuccess()
		fun setIcon(url: String)
		fun showTips(tips: String)
	}

	interface Presenter : IPresenter<View> {
		fun modifyUserIcon(imgPath: String)
		fun modifyUserNickAndIcon()
		fun getUserInfo()
		fun commitUserInfo()
	}
}
