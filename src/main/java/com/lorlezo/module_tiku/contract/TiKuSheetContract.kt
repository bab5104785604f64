/*
 * Pairs a presenter whose getData loads question sheets with a view that shows them and hears that
 * a refresh succeeded.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuSheetContract {
    interface View : IBaseView {
        fun showData(list: ArrayList<TiKuQuestionSheetBean>)
        fun refreshSuccess()
    }
    interface Presenter : IPresenter<View> {
        fun getData()
    }
}
