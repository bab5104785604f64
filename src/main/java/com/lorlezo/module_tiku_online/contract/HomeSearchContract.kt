/*
 * Pairs a View and a Presenter for home search; the query is read from the View's keyWords
 * property, and results, ads and paging states come back through View calls.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean

interface HomeSearchContract {
    interface View : IBaseView {
        val keyWords: String
        fun refreshSuccess()
        fun loadMoreSuccess(isHaveMore: Boolean)
        fun showSearchResult(list: MutableList<OnlineQuestionBean>)
        /**
         * The ad list is nullable, so the View has to handle null.
         */
        fun showSearchAd(list: List<ItemAdBean>?)
    }
    interface Presenter : IPresenter<View> {
        fun searchData()
        fun loadMoreData()
        fun refreshData()
    }
}
