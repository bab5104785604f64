/*
 * An MVP pair whose Presenter has only getPapersInfo, which takes no arguments and returns Unit,
 * with an empty View.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MMTTypeOneContract {
    interface Presenter : IPresenter<View> {
        fun getPapersInfo()
    }

    interface View : IBaseView {
    }
}
