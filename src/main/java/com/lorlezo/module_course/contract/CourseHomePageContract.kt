/*
 * Declares the MVP contract for the course home page, with a call that loads a course list and a
 * call that opens one course's details.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean

interface CourseHomePageContract {
    interface View : IBaseView {
        fun showGratisClassList(mList: List<CourseClassBean>)
        fun showNoCourseLayout()
        /**
         * Receives a no-argument callback that the view can hold so a retry can be started after a
         * network error.
         */
        fun showLoadDataNetError(listener: () -> Unit)
    }

    interface Presenter : IPresenter<View> {
        fun getGratisClassList()
        fun toDetails(item: CourseClassBean?)
    }
}
