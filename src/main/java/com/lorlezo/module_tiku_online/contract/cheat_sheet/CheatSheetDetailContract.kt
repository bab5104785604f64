/*
 * Contract for a cheat-sheet detail page: the presenter only clears a lock by type, and the view
 * updates its title, description, header image, unlocked state and detail data (which may be
 * null), and can post a refresh.
 */
package com.lorlezo.module_tiku_online.contract.cheat_sheet

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean

interface CheatSheetDetailContract {
    interface View : IBaseView {
        fun updateView()
        fun showTitle(title: String)
        fun showDesc(desc: String)
        fun showHeaderImg(img: String)
        fun unlockSheet()
        fun showDetailData(info: SheetInfoNewBean?)
        fun postRefresh()
    }

    interface Presenter : IPresenter<View> {
        fun clearLock(type: String)
    }
}
