/*
 * The presenter loads check-in data by id, submits a check-in for an id and time, and starts the
 * share-icon change; the view receives each result.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.tiku.DaKaBean
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface DaKaRiLiContract {
    interface View : IBaseView {
        fun onShareIconShouldBeChanged()
        fun showDaKaData(bean: DaKaBean)
        fun dakaSuccess()
    }
    interface Presenter : IPresenter<View> {
        fun startShareIconTransform()
        fun getDaKaData(id: String)
        fun commitDaKa(id: String, time: String)
    }
}
