/*
 * Connects a View to a Presenter that selects data by typeIndex, sets appId and appType, and
 * unlocks a sheet by id and type. Results come back as CategoryInfo, as a mutable list of
 * MockaoGroupBean, or as a selection reset.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.CategoryInfo
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean

interface MockaoGroupContract {
    interface Presenter : IPresenter<View> {
        fun getSelectData(typeIndex : Int)
        fun setAppIdType(appId: String?, appType: String?)
        fun unlock(sheet_id: String,type: String)

    }
    interface View : IBaseView {
        fun showSheetInfo(data: CategoryInfo)
        fun mockaoList(list: MutableList<MockaoGroupBean>)
        fun resetSelect()
    }
}
