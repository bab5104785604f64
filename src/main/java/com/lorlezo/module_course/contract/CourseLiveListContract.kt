/*
 * Declares the MVP contract for a live-course schedule with a calendar. The view shows a list of
 * dated live items and a map of calendar marks keyed by string. It also reports whether the list
 * shows everything.
 */
package com.lorlezo.module_course.contract

import com.haibin.calendarview.Calendar
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate

interface CourseLiveListContract {
    interface View : IBaseView {
        fun showLiveList(mList: ArrayList<ItemCourseLiveDate>)
        fun showCalendarDate(hashMap: HashMap<String, Calendar>)
        fun getIsAll(): Boolean
        fun showUnlockingDialog(item: ItemCourseLiveDate)
        fun adapterRefresh()
        fun closeDialogInUi(msg: String)
    }

    interface Presenter : IPresenter<View> {

        fun getLiveDateList()
        /**
         * The date parts are nullable Ints.
         */
        fun findLiveList(year: Int?, month: Int?, day: Int?)
        /**
         * The item handlers each take a nullable ItemCourseLiveDate.
         */
        fun liveMakeClick(item: ItemCourseLiveDate?)
        fun goCourseClick(item: ItemCourseLiveDate?)
        fun addPraiseShare(item: ItemCourseLiveDate?)
    }
}
