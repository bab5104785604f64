/*
 * Pairs a View and a Presenter for a list of OnLineChapterBean chapters; clearChapters receives
 * the chapters to act on directly rather than reading View state.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean

interface CutQuestionItemContract {
    interface View : IBaseView {
        fun showChapterList(chapterList: List<OnLineChapterBean>)
    }
    interface Presenter : IPresenter<View> {
        fun getData()
        fun clearChapters(chapterList: List<OnLineChapterBean>)
    }
}
