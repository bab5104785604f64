/*
 * The presenter takes an app id and type, either of which may be null, plus an integer type, then
 * loads by keyword with an isLoadMore flag; the view receives new, more and top lists and an Int
 * search visibility.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface RegulateContract {
    interface View : IBaseView {
        fun showSearch(visibility: Int)
        fun showNewData(list: ArrayList<InformationData>)
        fun showMoreData(list: ArrayList<InformationData>, haveMore: Boolean)
        fun showTopData(list: ArrayList<InformationData>)
    }
    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
        fun setType(type: Int)
        fun updateData(keyword: String, isLoadMore: Boolean)
    }
}
