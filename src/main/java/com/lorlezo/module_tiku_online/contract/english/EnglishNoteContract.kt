/*
 * Contract for English notes grouped by chapter: the presenter loads chapters and switches tab by
 * index; the view shows chapters with a question total and can go back to the first tab.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean

interface EnglishNoteContract {
    interface View : IBaseView {
        fun showChapterList(list: List<EnglishNoteChapterBean>, questionTotalNum: Int)
        fun changeFirstTab()
    }

    interface Presenter : IPresenter<View> {
        fun getChapterList()
        fun changeTab(index: Int)
    }
}
