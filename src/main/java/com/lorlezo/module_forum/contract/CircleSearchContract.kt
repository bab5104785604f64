/*
 * Empty view and presenter pair for circle search, adding nothing to the base interfaces.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface CircleSearchContract {
    interface View : IBaseView {
    }

    interface Presenter : IPresenter<View> {
    }
}
