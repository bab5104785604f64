/*
 * Both interfaces are empty, leaving only IBaseView and IPresenter members.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MMTOneResultNextContract {
    interface View : IBaseView {
    }

    interface Presenter : IPresenter<View> {
    }
}
