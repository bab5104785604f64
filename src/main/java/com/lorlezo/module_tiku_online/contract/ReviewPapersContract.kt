/*
 * The Presenter takes appId and appType as non-null Strings to request papers, and the View
 * receives them as a read-only List of MachineReviewBean.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.MachineReviewBean

interface ReviewPapersContract {
    interface Presenter : IPresenter<View> {
        fun getPapersList(appId: String, appType:String)
    }
    interface View : IBaseView {
        fun showPapers(list: List<MachineReviewBean>)
    }
}
