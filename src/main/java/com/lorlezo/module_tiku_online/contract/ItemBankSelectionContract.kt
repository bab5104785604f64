/*
 * Pairs a View and a Presenter for choosing among TiKuOnLineGroupBean groups; saveTiKuTab receives
 * the chosen group itself, not an index.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

interface ItemBankSelectionContract {
    interface Presenter : IPresenter<View> {
        fun saveTiKuTab(changeGroupBean: TiKuOnLineGroupBean)
    }

    interface View : IBaseView {
        fun showGroupData(list: MutableList<TiKuOnLineGroupBean>)
    }
}
