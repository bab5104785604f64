/*
 * Routed screen that puts the course video list fragment inside the shared fragment activity
 * shell.
 */
package com.lorlezo.module_course.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterCourse
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseVideoListFragment

@Route(path = ARouterCourse.CourseVideoListActivity)
class CourseVideoListActivity: BaseFragmentActivity(){

    /**
     * Returns a new fragment instance on every call.
     */
    override fun initFragment(): CourseVideoListFragment {
        return CourseVideoListFragment()
    }

}
