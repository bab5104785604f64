/*
 * Declares the per-year school detail view. The presenter picks that year's bean from the list,
 * and the view shows it, shows an empty layout, or hides single sections one at a time.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean

interface SchoolDetailChildContract {
    interface View : IBaseView {
        fun showEmptyLayout()
        fun showSchoolData(bean: ChiShiSchoolYearBean)
        fun hideBMTJ()
        fun hideZSJH()
        fun hideZSZYML()
        fun hideTMNL()
        fun hideLNYX()
        fun hideYZY()
        fun hideYXFS()
    }

    interface Presenter : IPresenter<View> {
        /**
         * year selects which entry of list is shown.
         */
        fun setYearData(list: List<ChiShiSchoolYearBean>, year: String)
    }
}
