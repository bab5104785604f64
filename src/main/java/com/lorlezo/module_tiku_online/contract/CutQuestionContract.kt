/*
 * A View that receives tab titles alongside an ArrayList of Fragments, with a Presenter adding
 * nothing beyond IPresenter.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import androidx.fragment.app.Fragment

interface CutQuestionContract {
    interface View : IBaseView {
        fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>)
    }
    interface Presenter : IPresenter<View> {
    }
}
