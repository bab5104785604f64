/*
 * Declares the view and presenter pair for a step that shows a view count, can be shared, and
 * moves on through toNext.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean

interface ChuShiCJContract {
    interface View : IBaseView {
        fun showLookNum(num: String?)
        /**
         * Gets the unlock bean the presenter prepared for sharing.
         */
        fun shareChuShi(unlockBean: ChuShiUnlockBean)
    }

    interface Presenter : IPresenter<View> {
        fun getLookNum()
        fun toNext()
        fun shareChuShi()
    }
}
