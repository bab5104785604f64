/*
 * Declares the MVP contract for course reviews. The view supplies the query values (shop flag,
 * goods id, review type) through getters. The presenter's two load methods pair with the view's
 * replace (setNewData) and append (addData) callbacks.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData

interface CourseAppraiseContract {
    interface View : IView {
        fun setNewData(mList: List<GoodsAppraiseNewDataItemData>)
        fun addData(mList: List<GoodsAppraiseNewDataItemData>)
        fun getIsShop(): String
        fun getGoodsId(): String
        fun getAppraiseType(): String
        fun loadMoresuccess()


    }

    interface Presenter : IPresenter<View> {
        fun getGoodsAppraise()

        fun loadMoreData()

    }
}
