/*
 * Declares a view that shows the list of adjustment entries. Its presenter has only the base
 * methods.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.CSAdjustBean

interface ChuShiMaterialListContract {
    interface View : IBaseView {
        fun showCSAdjustList(list: MutableList<CSAdjustBean>)
    }

    interface Presenter : IPresenter<View>
}
