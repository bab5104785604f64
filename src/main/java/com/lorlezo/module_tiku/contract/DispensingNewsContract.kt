/*
 * The presenter declares no methods of its own; the view only receives an array of tab titles.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface DispensingNewsContract {
    interface View : IBaseView {
        fun setTabData(list: Array<String>)
    }
    interface Presenter : IPresenter<View>
}
