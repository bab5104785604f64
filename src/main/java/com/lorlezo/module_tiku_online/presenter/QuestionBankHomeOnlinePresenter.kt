/*
 * Presenter for the online question bank home view that holds the shared MainModel from
 * AllModelSingleton; its refresh does nothing.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.QuestionBankHomeOnlineContract

class QuestionBankHomeOnlinePresenter : BasePresenter<QuestionBankHomeOnlineContract.View>(), QuestionBankHomeOnlineContract.Presenter {

    var mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {

    }
}
