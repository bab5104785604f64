/*
 * Minimal login contract: the presenter takes one token string and the view has one success
 * callback.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface LoginOneClickContract {
    interface View : IBaseView {
        fun loginSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun toLoginByOneClick(token: String)
    }
}
