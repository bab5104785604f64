/*
 * Contract for a class history page: the view shows a list of history header beans, and the
 * presenter declares no calls beyond IPresenter.
 */
package com.lorlezo.module_tiku_online.contract.high_class

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean

interface HighHistoryContract {
    interface View : IBaseView {
        fun showList(list: MutableList<HighHistoryHeadBean>)
    }

    interface Presenter : IPresenter<View> {
    }
}
