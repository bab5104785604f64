/*
 * Unlike SheetDetailItemContract, the loader takes sheet id, type, preview and unlock state,
 * origin and app fields as arguments. toTCRealQuestions gets the chapter together with a
 * QuestionAndMutableBean, and changeProgress reports progress against max.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TestCenterItemContract {
    interface View : IBaseView {
        fun showMultiList(data: MutableList<SheetChapter>)
        fun toTCRealQuestions(chapter: SheetChapter, bean: QuestionAndMutableBean)
        fun changeProgress(progress: Int, max: Int)
    }
    interface Presenter : IPresenter<View> {
        fun getSheetQuestionOrChapterData(sheetId: String, sheetType: String, haveTestSee: Boolean, isUnlock: String, from: Int, appId: String, appType: String)
        fun getRealQuestion(chapter: SheetChapter, sheet_id: String, chapter_id: String, user_id: String, app_id: String, app_type: String, realTabKey: String)
    }
}
