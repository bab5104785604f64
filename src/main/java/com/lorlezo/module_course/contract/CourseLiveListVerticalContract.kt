/*
 * Declares the MVP contract for a vertical list of live courses grouped into ItemCourseLiveSection
 * entries. It has the same item handlers and unlock dialog as the calendar version, but no
 * calendar callbacks.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection

interface CourseLiveListVerticalContract {
    interface View : IBaseView {
        fun showData(mList: ArrayList<ItemCourseLiveSection>)
        fun getIsAll(): Boolean
        fun showUnlockingDialog(item: ItemCourseLiveDate)
        fun  adapterRefresh()
        fun closeDialogInUi(msg: String)
    }

    interface Presenter : IPresenter<View> {

        fun getData()
        /**
         * The item handlers each take a nullable ItemCourseLiveDate.
         */
        fun liveMakeClick(item: ItemCourseLiveDate?)
        fun goCourseClick(item: ItemCourseLiveDate?)

        fun addPraiseShare(item: ItemCourseLiveDate?)
    }
}
