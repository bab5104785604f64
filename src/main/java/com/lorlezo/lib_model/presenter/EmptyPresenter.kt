package com.lorlezo.lib_model.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.EmptyContract

/**
 * The presenter of screens that load nothing through a presenter.
 */
class EmptyPresenter : BasePresenter<EmptyContract.View>(), EmptyContract.Presenter {
    override fun refresh() {
    }
}
