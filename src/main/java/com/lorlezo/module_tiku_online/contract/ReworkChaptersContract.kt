/*
 * Pairs a View and a Presenter for a ReworkChapter list; clearChapters receives the chapters
 * directly as a read-only List.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ReworkChapter

interface ReworkChaptersContract {
    interface Presenter : IPresenter<View> {
        fun clearChapters(list: List<ReworkChapter>)
    }

    interface View : IBaseView {
        fun showChapterList(list: List<ReworkChapter>)
    }
}
