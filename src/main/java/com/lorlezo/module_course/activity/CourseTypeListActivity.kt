/*
 * Routed screen that shows the course category fragment under a fixed title and plays a left-side
 * animation when it closes.
 */
package com.lorlezo.module_course.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterCourse
import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.R
import com.lorlezo.module_course.fragment.CourseTypeListFragment

@Route(path = ARouterCourse.CourseTypeListActivity)
class CourseTypeListActivity: BaseFragmentActivity(){


    override fun initFragment(): CourseTypeListFragment {
        return CourseTypeListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set after super.onCreate, so the base class's setup has already run.
        setDefaultTitle("全部分类")
    }

    override fun finish() {
        super.finish()
        // Must come right after finish so the closing transition uses these animations instead of
        // the default ones.
        overridePendingTransition(R.anim.activity_anim_in_left, R.anim.activity_anim_out_left)
    }
}
