/*
 * Empty contract for a random-chapters screen: neither view nor presenter adds calls to the base
 * interfaces.
 */
package com.lorlezo.module_tiku_online.contract.random

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface RandomChaptersContract {
    interface View : IBaseView {
    }
    interface Presenter : IPresenter<View> {
    }
}
