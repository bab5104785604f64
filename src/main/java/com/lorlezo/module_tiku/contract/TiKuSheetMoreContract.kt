/*
 * Contract for a "more sheets" list: updateData on the presenter leads to updateDataView receiving
 * a read-only list of sheet entries.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuSheetMoreContract {
    interface View : IBaseView {
        fun updateDataView(list: List<TiKuQuestionSheetMoreBean>)
    }
    interface Presenter : IPresenter<View> {
        fun updateData()
    }
}
