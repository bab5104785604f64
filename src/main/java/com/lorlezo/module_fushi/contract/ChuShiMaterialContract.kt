/*
 * Declares the view and presenter pair behind ChuShiMaterialFragment. A school loads hospitals,
 * and a hospital position loads majors. The commit button calls goToChuShiRanking, and commit runs
 * after the user confirms showCommitDialog.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ChuShiMaterialContract {
    interface View : IBaseView {
        fun showHospitalName(name: String?)
        fun showZhuanyeName(name: String?)
        fun showAlreadyEnterData()
        fun showCommitDialog()
    }

    interface Presenter : IPresenter<View> {
        fun goToChuShiRanking()
        fun getHospital(schoolName: String?, schoolId: String?)
        /**
         * position indexes the presenter's hospital list.
         */
        fun getZhuanye(position: Int)
        fun commit()
    }
}
