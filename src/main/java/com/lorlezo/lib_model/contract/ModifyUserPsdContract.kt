/*
 * The presenter gets phone and code as arguments, but the password only through the view's getPsd.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ModifyUserPsdContract {

    interface View : IBaseView {
        fun getPsd(): String
        fun toNext()
    }

    interface Presenter : IPresenter<View> {
        fun modifyUserPsd(phone: String, code: String)
    }
}
