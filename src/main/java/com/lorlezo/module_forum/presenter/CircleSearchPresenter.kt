/*
 * Binds the circle search view to BasePresenter with no extra logic; refresh is empty.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_forum.contract.CircleSearchContract

class CircleSearchPresenter : BasePresenter<CircleSearchContract.View>(),
    CircleSearchContract.Presenter {

    override fun refresh() {
    }
}
