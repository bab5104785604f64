/*
 * Pairs a view and a presenter for a paged course list: the presenter fetches the first page or
 * further pages, and the view receives each batch with a flag for more.
 */
package com.cyrolia.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean

interface CourseGroupContract {
    interface View : IBaseView {
        fun showCourseList(list:MutableList<CourseClassBean>, haveMore:Boolean)
        fun showMoreCourseList(list:MutableList<CourseClassBean>,haveMore:Boolean)
    }
    interface Presenter: IPresenter<View> {
        fun getCourseList()
        fun getMoreCourseList()
        fun goNext(item: CourseClassBean)
    }
}
