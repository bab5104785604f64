package com.lorlezo.module_course.activity

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseVideoListFragment

class CourseVideoListActivity: BaseFragmentActivity(){

    /**
     * Builds a fresh fragment on every call; no reference is kept.
     */
    override fun initFragment(): CourseVideoListFragment {
        return CourseVideoListFragment()
    }

}
