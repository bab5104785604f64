/*
 * Contract for random-set history. refreshHistory and getMoreHistory load the first and next
 * pages, which the view replaces or appends with a has-more flag. The presenter also opens
 * details, renames an entry at a position and deletes several entries, and the view gets the
 * deleted list.
 */
package com.lorlezo.module_tiku_online.contract.random

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean

interface RandomHistoryContract {
    interface View : IBaseView {
        fun showRefreshList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean)
        fun showMoreList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean)
        fun updateRandomNameSuccess(position: Int)
        fun deleteRandomsSuccess(list: MutableList<RandomHistoryBean>)
    }
    interface Presenter : IPresenter<View> {
        fun refreshHistory()
        fun getMoreHistory()
        fun goToDetails(bean: RandomHistoryBean)
        fun updateRandomName(bean: RandomHistoryBean, name: String,position:Int)
        fun deleteRandoms(list: List<RandomHistoryBean>)
    }
}
