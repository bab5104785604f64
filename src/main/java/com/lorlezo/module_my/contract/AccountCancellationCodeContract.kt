/*
 * Declares account cancellation: the view shows a VerifyCodeData dialog and learns of success,
 * while the presenter requests codes and cancels.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

/**
 * 获取验证码的
 */
class AccountCancellationCodeContract {
	interface View : IBaseView {
		fun showVerifyDialog(verifyData: VerifyCodeData)
		fun cancelAccountSuccess()
	}

	interface Presenter : IPresenter<View> {
		fun getVerifyCode()
		/**
		 * Receives the verify code as plain text rather than as a VerifyCodeData object.
		 */
		fun getMsgCode(verifyCode: String)
		fun cancelAccount(code: String, phone: String)
	}
}
