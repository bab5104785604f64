/*
 * Contract for English word search: refreshData searches anew by keywords, loadMoreData fetches
 * another page and getQuestionById opens a word's question; the view replaces or appends results
 * with a has-more flag.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnWordBean

interface EnglishSearchContract {
    interface View : IBaseView {
        fun showSearchResult(mList: List<EnWordBean>, keywords: String, isHaveMore: Boolean)
        fun loadMoreSuccess(mList: List<EnWordBean>, isHaveMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData(keywords: String)
        fun getQuestionById(bean: EnWordBean)
    }
}
