/*
 * Presenter with no behaviour of its own: refresh is empty and nothing else is overridden.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.MMTOneResultNextContract

class MMTOneResultNextPresenter : BasePresenter<MMTOneResultNextContract.View>(), MMTOneResultNextContract.Presenter {

    override fun refresh() {}
}
