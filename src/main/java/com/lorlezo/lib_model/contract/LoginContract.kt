/*
 * Splits a login screen into a view and a presenter whose toLogin receives phone, password and
 * code together along with an isCodeLogin flag. The view can also supply the phone through
 * getPhone.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface LoginContract {

    interface View : IBaseView {
        fun showVerifyDialog(verifyData: VerifyCodeData)
        /**
         * The Boolean is handed to the view so the next step can branch on it.
         */
        fun toNext(isChooseTiKu: Boolean)
        fun getPhone(): String
        fun loginSuccess()
        fun getCodeSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun getVerifyCode(phone: String)
        fun getMsgVerifyCode(verifyCode: String, phone: String)
        fun toLogin(phone: String, password: String, code: String, isCodeLogin: Boolean)
    }
}
