/*
 * Declares a view that receives a mutable list of course home tabs; its Presenter adds no members
 * beyond IPresenter<View>.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean

interface CourseTypeListContract {
    interface View : IBaseView {
        fun showData(mList: MutableList<CourseHomeTabBean>)
    }

    interface Presenter : IPresenter<View>
}
