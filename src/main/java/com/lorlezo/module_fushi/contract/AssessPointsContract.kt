/*
 * Declares the view and presenter pair for a list of assessment sheets. The presenter loads the
 * list and clears one item's lock, and the view is told about each result.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean

interface AssessPointsContract {
    interface View : IBaseView {
        fun showAccessPointsList(list: MutableList<SheetInfoNewBean>)
        /**
         * Called with the item whose lock was cleared.
         */
        fun clearLockSuccess(item: SheetInfoNewBean)
    }

    interface Presenter : IPresenter<View> {
        fun getAccessPointsList()
        fun clearLock(item: SheetInfoNewBean)
    }
}
