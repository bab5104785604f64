/*
 * Contract for a cheat-sheet chapter screen: one presenter call loads either questions or chapters
 * for a sheet, given its type, trial and unlock flags and the app, and the view shows a multi-type
 * list and a progress of progress out of max.
 */
package com.lorlezo.module_tiku_online.contract.cheat_sheet

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetChapter

interface CheatSheetChapterContract {
    interface View : IBaseView {
        fun showMultiList(data: MutableList<SheetChapter>)
        fun changeProgress(progress: Int, max: Int)
    }

    interface Presenter : IPresenter<View> {
        fun getSheetQuestionOrChapterData( sheetId: String, sheetType: String, haveTestSee: Boolean, isUnlock: String, appId: String, appType: String )
    }
}
