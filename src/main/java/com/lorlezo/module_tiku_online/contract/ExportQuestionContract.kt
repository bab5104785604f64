/*
 * Pairs a View and a Presenter for question export; the View receives exactly five tag lists as
 * separate parameters, and a PDF URL with a name.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ExportFlowTag

interface ExportQuestionContract {
    interface View : IBaseView {
        fun showTags(tag1: MutableList<ExportFlowTag>, tag2: MutableList<ExportFlowTag>, tag3: MutableList<ExportFlowTag>, tag4: MutableList<ExportFlowTag>, tag5: MutableList<ExportFlowTag>)
        fun downPdf(url: String,name:String)
    }

    interface Presenter : IPresenter<View> {
        fun requestTiKuExport()
        fun requestBookExport()
    }
}
