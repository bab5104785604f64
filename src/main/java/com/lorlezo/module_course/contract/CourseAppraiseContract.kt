package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData

/**
 * goodsId, appraiseType and getIsShop are read from the view, which is why the presenter methods
 * take no arguments.
 */
interface CourseAppraiseContract {
    interface View : IView {
        fun setNewData(mList: MutableList<GoodsAppraiseNewDataItemData>)
        fun addData(mList: MutableList<GoodsAppraiseNewDataItemData>)
        fun getIsShop(): String
        val goodsId: String
        val appraiseType:String
        fun loadMoresuccess()


    }

    interface Presenter : IPresenter<View> {
        fun getGoodsAppraise()

        fun loadMoreData()

    }
}
