/*
 * Binds the random chapters contract's view to a presenter whose refresh does nothing, so no data
 * is loaded.
 */
package com.lorlezo.module_tiku_online.presenter.random

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.random.RandomChaptersContract

class RandomChaptersPresenter : BasePresenter<RandomChaptersContract.View>(), RandomChaptersContract.Presenter {
    override fun refresh() {
    }

}
