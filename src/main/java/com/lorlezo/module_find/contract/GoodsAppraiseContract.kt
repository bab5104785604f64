/*
 * Contract for paged goods reviews. The presenter loads by goods id, and refresh and load-more
 * each end in their own callback. It also posts replies and deletes comments or replies. The view
 * supplies the goods id and review type.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData

interface GoodsAppraiseContract {
    interface View : IBaseView {
        fun loadMoresuccess()
        fun refreshSuccess()
        fun setData(mList: ArrayList<GoodsAppraiseNewDataItemData>)
        fun getGoodsId(): String
        fun getAppraiseType(): String
        fun addCommentReplySuccess()
        fun deleteSuccess(bean: GoodsAppraiseNewDataItemData)
        fun deleteReplySuccess(bean: GoodsAppraiseNewDataItemData)
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
        fun getGoodsAppraise(goods_id: String)
        fun loadMoreData()
        fun refreshData()
        fun addGoodsCommentReply(bean: GoodsAppraiseNewDataItemData, content: String)
        fun deleteGoodsComment(bean: GoodsAppraiseNewDataItemData, isGag: Boolean, day: String)
        fun deleteReplyComment(bean: GoodsAppraiseNewDataItemData, isGag: Boolean, day: String)
    }
}
