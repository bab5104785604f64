/*
 * Pairs a view and presenter for picking groups: the view shows a title with how many may be
 * chosen and the group list, the presenter takes the chosen list, and the view then gets a success
 * text or a network error with a retry callback.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

interface TiKuOnlineChooseInterestingContract {
    interface Presenter : IPresenter<View> {
        fun addMechanismQuestion(list: MutableList<TiKuOnLineGroupBean>)
    }

    interface View : IBaseView {
        fun showTitle(fromType: String?, canSelectNum: Int)
        fun showData(data: List<TiKuOnLineGroupBean>)
        fun saveMechanismSuccess(des: String?)
        fun showLoadDataNetError(listener: () -> Unit)
    }
}
