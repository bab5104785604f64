/*
 * Contract for cheat-sheet questions with text playback. The presenter moves an ideas counter up
 * or down, picks the text to play for a question (null allowed), submits a correction, looks up a
 * question by number and moves to the next chapter. The view lists, plays, scrolls, shows a lock
 * dialog and stops playback.
 */
package com.lorlezo.module_tiku_online.contract.cheat_sheet

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

interface CheatSheetQuestionContract {
    interface View : IBaseView {
        fun showQuestionList(list: List<CSQuestionBean>)
        fun showIdeasCount(count: String)
        fun playText(text: String)
        fun scrollToIndex(index: Int)
        fun showNextChapterLockDialog()
        fun closePlayNow()
    }

    interface Presenter : IPresenter<View> {
        fun changeAddIdeasCount()
        fun changeMinusIdeasCount()
        fun changePlayText(questionBean: CSQuestionBean?)
        fun addErrorCorrection(bean: CSQuestionBean, content: String)
        fun getRealQuestion(number: String)
        fun nextChapter(play: Boolean)
    }
}
