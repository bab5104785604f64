/*
 * An MVP pair for picking TiKuOnLineGroupBean groups. The Presenter works on the user's own list
 * and on the full list, and the View shows the group data and the selected set.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

interface NewItemBankSelectionContract {
    interface Presenter : IPresenter<View> {
        fun saveTiKuTab(list: MutableList<TiKuOnLineGroupBean>, changeGroupBean: TiKuOnLineGroupBean?, isBack : Boolean)
        fun changeSelect(my: MutableList<TiKuOnLineGroupBean>, all: MutableList<TiKuOnLineGroupBean>)
        /**
         * Unlike changeSelect, which returns Unit, this returns a MutableList to the caller.
         */
        fun changeChildSelect(my: MutableList<TiKuOnLineGroupBean>, all: MutableList<TiKuOnLineGroupBean>) : MutableList<TiKuOnLineGroupBean>
    }
    interface View : IBaseView {
        fun showGroupData(list: MutableList<TiKuOnLineGroupBean>)
        fun showSelectTiKuData(list: MutableList<TiKuOnLineGroupBean>)
    }
}
