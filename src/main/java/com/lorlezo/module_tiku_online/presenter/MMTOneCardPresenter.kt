/*
 * Presenter for the MMTOneCard view with no behaviour of its own; refresh is empty.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.MMTOneCardContract

class MMTOneCardPresenter : BasePresenter<MMTOneCardContract.View>(), MMTOneCardContract.Presenter{
    override fun refresh() {

    }
}
