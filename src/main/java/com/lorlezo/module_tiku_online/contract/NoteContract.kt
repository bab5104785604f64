/*
 * The Presenter reads an optional Bundle in setConfigData, and the View receives tab titles
 * together with a list of Fragments.
 */
package com.lorlezo.module_tiku_online.contract

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface NoteContract {
    interface Presenter : IPresenter<View> {
        fun setConfigData(bundle: Bundle?)
    }

    interface View : IBaseView {
        fun setTabData(tabList: ArrayList<String> ,mFragmentList: ArrayList<Fragment>)
    }
}
