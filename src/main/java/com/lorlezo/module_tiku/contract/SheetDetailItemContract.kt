/*
 * The view receives either one SheetQuestionBean, which may be null, or a list of SheetChapter,
 * and the presenter's loader takes no arguments. Navigation calls pass sheet info, flags and
 * chapter ids explicitly, with from as an Int and tab key and type as strings.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface SheetDetailItemContract {
    interface View : IBaseView {
        fun showSingleList(sheetQuestionBean: SheetQuestionBean?)
        fun showMultiList(data: MutableList<SheetChapter>)
    }
    interface Presenter : IPresenter<View> {
        fun getSheetQuestionOrChapterData()
        fun goToQuestionDetail(position: Int, sheetQuestionBean: SheetQuestionBean?, sheetInfo: SheetInfoNewBean?, haveTestSee: Boolean, isHaveAnswerModel: Boolean)
        fun goToAnswerCardThree(sheet_name: String, title: String, chapter_id: String, chapter_parent_id: String, from: Int, tabKey: String, tabType: String)
    }
}
