/*
 * Declares the view and presenter pair behind MocKaoMaterialFragment. It follows the same school,
 * hospital, major and commit flow as ChuShiMaterialContract, but has no scores and no refill of
 * earlier data.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MocKaoMaterialContract {
    interface View : IBaseView {
        fun showHospitalName(name: String?)
        fun showZhuanyeName(name: String?)
        fun showCommitDialog()
    }

    interface Presenter : IPresenter<View> {
        /**
         * MocKaoMaterialFragment passes true.
         */
        fun goToChuShiRanking(isLeft: Boolean)
        fun getHospital(schoolName: String?, schoolId: String?)
        fun getZhuanye(position: Int)
        fun commit()
    }
}
