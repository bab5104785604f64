/*
 * Pairs a View and a Presenter for a chapter list with check state and a filter popup whose
 * summary the View shows or hides.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.BookChapterBean

interface BookSubjectContract {
    interface View : IBaseView {
        fun showChapterList(chapterList: List<BookChapterBean>)
        fun showSiftLayout(content : String,isScroll: Boolean)
        fun hideSiftLayout()
    }

    interface Presenter : IPresenter<View> {
        fun getBookChapter()
        fun changeCheckStatus(bean: BookChapterBean, isCheck: Boolean)
        /**
         * Receives all five filter values as Strings in one call; resetPopSelect is the separate
         * no-argument path.
         */
        fun changePopSelect( cutTemp: String, yearTag: String, yearTemp: String, typeTemp: String, wrongTemp: String )
        fun resetPopSelect()
    }
}
