/*
 * Contract for cheat-sheet search: refreshData starts a new search for the given keywords and
 * loadMoreData fetches another page; the view replaces results, getting the keywords too, or
 * appends them, each with a has-more flag.
 */
package com.lorlezo.module_tiku_online.contract.cheat_sheet

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

interface CheatSheetSearchContract {
    interface View : IBaseView {
        fun showSearchResult(mList: MutableList<CSQuestionBean>, keywords: String, isHaveMore: Boolean)
        fun loadMoreSuccess(mList: MutableList<CSQuestionBean>, isHaveMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData(keywords: String)
    }
}
