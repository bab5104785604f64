/*
 * Declares a ranking screen view that builds its tabs from a single flag. Its presenter has only
 * the base methods.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ChuShiRankContract {
    interface View : IBaseView {
        fun initTab(isChuShi: Boolean)
    }

    interface Presenter : IPresenter<View>
}
