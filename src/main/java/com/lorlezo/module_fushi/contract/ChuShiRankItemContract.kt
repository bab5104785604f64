/*
 * Declares a paged ranking list. The first page, each further page from loadMoreRanking, and the
 * end of the data reach the view through separate calls.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.UserRankingBean

interface ChuShiRankItemContract {
    interface View : IBaseView {
        fun showRankingList(list: List<UserRankingBean>)
        fun showMoreList(list: List<UserRankingBean>)
        fun noMoreData()
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreRanking()
    }
}
