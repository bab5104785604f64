/*
 * Contract for a wrong-question chapter list. The presenter loads chapters, toggles a chapter's
 * check state, and applies or resets a filter popup built from cut, year tag, year, type and wrong
 * values. The view shows the chapters, a load failure, the filter summary and an empty-view style.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean

interface WrongChapterContract {
    interface View : IBaseView {
        fun showChapterList(chapterList: MutableList<OnLineChapterBean>)
        fun loadFailed()
        fun showSiftLayout(content: String, isChange: Boolean)
        fun hideSiftLayout()
        fun setListEmptyView(style: Int)
    }
    interface Presenter : IPresenter<View> {
        fun getData()
        fun changeCheckStatus(bean: OnLineChapterBean, isCheck: Boolean)
        fun changePopSelect(cutTemp: String, yearTag: String, yearTemp: String, typeTemp: String, wrongTemp: String)
        fun resetPopSelect()
    }
}
