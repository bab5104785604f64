/*
 * Holds the shared MainModel from AllModelSingleton for the online subject view; refresh is empty,
 * so calling it loads nothing and leaves the view unchanged.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.TiKuSubjectOnlineContract

class TiKuSubjectOnlinePresenter : BasePresenter<TiKuSubjectOnlineContract.View>(), TiKuSubjectOnlineContract.Presenter {

    var mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {

    }

}
