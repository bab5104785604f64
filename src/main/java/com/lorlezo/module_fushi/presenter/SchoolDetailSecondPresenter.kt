/*
 * Presenter for the second school detail page. It keeps no state, and its refresh does nothing.
 */
package com.lorlezo.module_fushi.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_fushi.contract.SchooDetailSecondContract

class SchoolDetailSecondPresenter : BasePresenter<SchooDetailSecondContract.View>(), SchooDetailSecondContract.Presenter {
    override fun refresh() {
    }
}
