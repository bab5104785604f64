/*
 * Pairs a View and a Presenter for a list of ManMachineItemBean papers; clearLock takes a type and
 * a sheetId as Strings.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean

interface ItemMMTContract {
    interface View : IBaseView {
        fun showPapers(list: List<ManMachineItemBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getData()
        fun clearLock(type: String, sheetId: String)
    }
}
