/*
 * Presenter for the online home page that holds the MainModel taken from AllModelSingleton. Its
 * refresh does nothing.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.TiKuHomeOnlineContract

class TiKuHomeOnlinePresenter : BasePresenter<TiKuHomeOnlineContract.View>()
    , TiKuHomeOnlineContract.Presenter {

    var mainModel: MainModel = AllModelSingleton.getMainModel()
    override fun refresh() {

    }

}
