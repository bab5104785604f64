/*
 * Pairs a view and a presenter that add nothing to their base interfaces.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface EmptyContract {

    interface View : IBaseView

    interface Presenter : IPresenter<View>
}
