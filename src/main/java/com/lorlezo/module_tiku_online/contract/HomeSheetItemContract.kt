/*
 * Pairs a View and a Presenter for a TiKuQuestionSheetBean list.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean

interface HomeSheetItemContract {
    interface Presenter : IPresenter<View> {
        /**
         * Parameters run appId, appType, userId, not in the order the name lists them; all three
         * are nullable.
         */
        fun setUserIdAppIdType(appId: String?, appType: String?, userId: String?)
        fun refreshData()
    }

    interface View : IBaseView {
        fun showData(list: ArrayList<TiKuQuestionSheetBean>)
        fun refreshSuccess()
    }
}
