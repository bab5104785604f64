/*
 * Contract for logging in with a message code, where the presenter's getVerifyCode and loginByCode
 * take no phone argument, unlike LoginContract, so the implementation must hold the number itself.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface LoginByMsgCodeContract {

    interface View : IBaseView {
        fun showVerifyDialog(verifyData: VerifyCodeData)
        fun showPhoneNum(numStr: String)
        fun loginSuccess()
        fun showCodeError()
    }

    interface Presenter : IPresenter<View> {
        fun getVerifyCode()
        fun getMsgVerifyCode(verifyCode: String)
        fun checkInputCode(codeIn: String)
        fun loginByCode()
    }
}
