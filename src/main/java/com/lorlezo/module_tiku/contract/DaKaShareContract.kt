/*
 * The view has one share action per target, while the presenter's single entry takes a
 * ShareUtils.SHARE_TYPE, so the target is chosen by value.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface DaKaShareContract {
    interface View : IBaseView {
        fun shareQQ()
        fun shareWXCircle()
        fun shareWX()
    }
    interface Presenter : IPresenter<View> {
        fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE)
    }
}
