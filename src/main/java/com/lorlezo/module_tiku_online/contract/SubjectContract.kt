/*
 * Pairs a View and a Presenter for a chapter list with unlocking, a search record, a top ad and a
 * filter summary.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean

interface SubjectContract {
    interface Presenter : IPresenter<View> {
        fun getData()
        /**
         * Takes the UnlockBean itself plus a type String; the View offers unlockSuccess with no
         * arguments.
         */
        fun requestUnlock(type: String, item: UnlockBean)
        fun getTiKuSearchRecord()
        fun goToSchoolSelect()
    }

    interface View : IBaseView {
        fun showChapterList(chapterList: MutableList<OnLineChapterBean>)
        fun unlockSuccess()
        /**
         * Takes a non-null OnlineUserAnswerCacheBean, so the absence of a record has to be handled
         * before the call.
         */
        fun showQuestionRecord(record: OnlineUserAnswerCacheBean)
        fun loadFailed()
        fun showTopAD(adImgUrl: String)
        fun showSiftLayout(content: String, isScroll: Boolean)
        fun hideSiftLayout()
        fun setListEmptyView(style: Int)
        fun showSchoolSearch(schoolName: String, tabKey: String)
    }
}
