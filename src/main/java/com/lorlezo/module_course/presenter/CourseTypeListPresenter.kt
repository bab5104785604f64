/*
 * Holds the course tabs passed in by the launching screen and shows them. initData must run first:
 * it reads the start position (0 without a bundle) and parses the tab list from the JSON string
 * under COURSE_TAB_LIST. refresh then passes that list to the view.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.module_course.contract.CourseTypeListContract

class CourseTypeListPresenter : BasePresenter<CourseTypeListContract.View>(), CourseTypeListContract.Presenter {

    private var courseTabs = mutableListOf<CourseHomeTabBean>()
    var startIndex = 0

    override fun initData(bundle: Bundle?) {
        startIndex = bundle?.getInt("position") ?: 0
        courseTabs = GsonUtils.fromJson(bundle?.getString("COURSE_TAB_LIST"), GsonUtils.getListType(CourseHomeTabBean::class.java))
    }

    override fun refresh() {
        mView.showData(courseTabs)
    }

}
