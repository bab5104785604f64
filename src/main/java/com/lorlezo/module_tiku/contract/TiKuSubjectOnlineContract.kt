/*
 * Binds an empty View and Presenter pair that only inherit the base interfaces.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuSubjectOnlineContract {
    interface View : IBaseView
    interface Presenter : IPresenter<View>
}
