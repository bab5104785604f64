/*
 * Declares the view and presenter halves of a phone-change screen: the presenter takes a phone
 * number and codes as strings, and answers through view callbacks that switch layouts or advance.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface ChangePhoneContract {

    interface View : IBaseView {
        fun getCodeSuccess()
        fun showVerifyDialog(verifyData: VerifyCodeData)
        fun showNewPhoneLayout()
        fun showCurrentPhoneLayout()
        fun toNext()
    }

    interface Presenter : IPresenter<View> {
        fun getVerifyCode(phone: String)
        fun getMsgVerifyCode(verifyCode: String)
        fun checkMobile(phone: String, code: String)
    }
}
