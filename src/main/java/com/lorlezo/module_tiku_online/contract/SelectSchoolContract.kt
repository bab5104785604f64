/*
 * Pairs a View and a Presenter for school selection; the View supplies isBenKe and the search
 * keyword, and gets group names, schools and empty or error states back.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData

interface SelectSchoolContract {
    interface View : IBaseView {
        val isBenKe: Boolean
        fun getKeyWords(): String
        fun showGroupList(list: MutableList<String>)
        fun showChildList(list: MutableList<OnLineSchoolData>)
        fun showEmptyView(isEmpty: Boolean)
        fun showSelectDialog()
        /**
         * Hands the View a no-argument function it can invoke later.
         */
        fun showLoadDataNetError(listener: () -> Unit)
    }

    interface Presenter : IPresenter<View> {
        fun getChildList(provinceName: String)
        fun addSearchRecord(position: Int)
        fun getBenKeSchoolList()
        fun getZhuanKeSchoolList()
        fun getSelectSchoolList()
    }
}
