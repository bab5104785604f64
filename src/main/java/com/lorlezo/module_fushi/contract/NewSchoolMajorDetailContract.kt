/*
 * Declares a school major detail view. It receives the year labels with their per-year data, a
 * title, and one text section per show method, plus hideYXJS to hide that section.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean

interface NewSchoolMajorDetailContract {
    interface View : IBaseView {
        /**
         * Gets the year labels together with the per-year beans in one call.
         */
        fun setYearBean(yearList: Array<String>, bean: List<ChiShiSchoolYearBean>)
        fun showTitle(title: String)
        fun hideYXJS()
        fun showYXJS(content: String?)
        fun showYXDI(content: String?)
        fun showYXLS(content: String?)
        fun showFSYY(content: String?)
        fun showTJXK(content: String?)
        fun showZYXF(content: String?)
        fun showJLTX(content: String?)
        /**
         * Images for the same section as showYXJS, given as a list of strings.
         */
        fun showYXJSImg(imgs: MutableList<String>)
        fun finishActivityLater()
    }

    interface Presenter : IPresenter<View> {
        /**
         * Passes the app id, app type and school id the presenter loads with; any of them may be
         * null.
         */
        fun setAppIdType(appId: String?, appType: String?, school_id: String?)
    }
}
