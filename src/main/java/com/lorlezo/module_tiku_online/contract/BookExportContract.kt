/*
 * Pairs a View and a Presenter for chapter export; chapter lists and PDF URLs come back through
 * View callbacks.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import android.os.Bundle
import com.lorlezo.lib_model.bean.online.OnLineChapterBean

interface BookExportContract {
    interface View : IBaseView {
        fun showChapterList(chapterList: List<OnLineChapterBean>)
        fun downPdf(url: String)
    }

    interface Presenter : IPresenter<View> {
        fun getBookChapter(b: Bundle?)
        fun changeCheckStatus(bean: OnLineChapterBean, isCheck: Boolean)
        /**
         * chapter_ids is one String, so a selection of several chapters has to be encoded into it
         * before the call.
         */
        fun exportPdf(chapter_ids: String, pdf_type: String, font_size: String)
    }
}
