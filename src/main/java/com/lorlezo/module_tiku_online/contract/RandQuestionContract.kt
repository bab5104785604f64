/*
 * The Presenter refreshes, pages and opens RandomHistoryBean history items. Each View callback
 * gets a mutable list and an isHaveMore flag, one callback for a refresh and one for more items.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean

interface RandQuestionContract {
    interface Presenter : IPresenter<View> {
        fun getMoreHistory()
        fun refreshHistory()
        fun goToDetails(bean: RandomHistoryBean)
    }
    interface View : IBaseView {
        fun showRefreshList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean)
        fun showMoreList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean)
    }
}
