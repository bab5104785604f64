/*
 * Nickname change contract. The view supplies the new nickname and shows a verify dialog built
 * from VerifyCodeData. The presenter submits the nickname and requests verify and SMS codes by
 * phone.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface ModifyUserNickContract {
	interface View : IBaseView {
		fun getUserNickName(): String
		fun modifySuccess()
		fun showVerifyDialog(verifyData: VerifyCodeData)
	}

	interface Presenter : IPresenter<View> {
		fun modifyUserNick()
		fun getVerifyCode(phone: String)
		fun getMsgCode(phone: String, verifyCode: String)
	}
}
