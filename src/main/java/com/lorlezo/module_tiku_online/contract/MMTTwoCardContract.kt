/*
 * Pairs an empty Presenter and View, adding nothing beyond IPresenter and IBaseView.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MMTTwoCardContract {
    interface Presenter : IPresenter<View> {
    }
    interface View : IBaseView {
    }
}
