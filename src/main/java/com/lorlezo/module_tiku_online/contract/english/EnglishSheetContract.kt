/*
 * Contract for an English sheet page: the presenter loads sheet details and clears a lock by type;
 * the view shows the sheet and ends a refresh.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.en.EnSheetBean

interface EnglishSheetContract {
    interface View : IBaseView {
        fun showSheetBean(bean: EnSheetBean)
        fun finishRefresh()
    }

    interface Presenter : IPresenter<View> {
        fun getSheetDetails()
        fun clearLock(type: String)
    }
}
