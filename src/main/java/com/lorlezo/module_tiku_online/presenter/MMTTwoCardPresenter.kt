/*
 * Presenter with no behaviour: refresh does nothing and no other method is overridden.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.MMTTwoCardContract

class MMTTwoCardPresenter : BasePresenter<MMTTwoCardContract.View>(), MMTTwoCardContract.Presenter {

    override fun refresh() {}
}
