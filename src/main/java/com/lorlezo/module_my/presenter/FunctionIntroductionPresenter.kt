/*
 * A presenter that does no work: refresh is empty, so its view never gets anything from it.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.FunctionIntroductionContract

class FunctionIntroductionPresenter : BasePresenter<FunctionIntroductionContract.View>(), FunctionIntroductionContract.Presenter {
    override fun refresh() {
    }
}
