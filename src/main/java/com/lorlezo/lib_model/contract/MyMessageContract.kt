/*
 * Contract for a paged message list, where the presenter refreshes, loads more and opens items or
 * fetches details by id.
 */
package com.lorlezo.lib_model.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean

interface MyMessageContract {

    interface View : IBaseView {
        fun showMessageData(mList: ArrayList<HomeMessageItemBean>)
        fun showMoreData(mList: ArrayList<HomeMessageItemBean>)
        /**
         * noMore tells the view whether further pages remain.
         */
        fun loadMoreSuccess(noMore: Boolean)
        fun refreshSuccess()
        /**
         * Returns a nullable Bundle, so callers must handle its absence.
         */
        fun getIntent(): Bundle?
    }

    interface Presenter : IPresenter<View> {
        fun refreshData()
        fun loadMoreData()
        fun goComment(item: HomeMessageItemBean)
        fun getFaqContent(faqId:String)
        fun getVideoDetails(videoId:String)
        fun getCircleInfo(circleId:String,appType:String,appID:String)
    }
}
