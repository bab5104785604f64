/*
 * Hosts a CourseGroupFragment and titles the page from the "title" extra.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterCourse
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseGroupFragment

@Route(path = ARouterCourse.CourseGroupActivity)
class CourseGroupActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        // A new fragment is built each time the base class asks for one.
        return CourseGroupFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "title" extra, the title is set to an empty string.
        setDefaultTitle(intent.getStringExtra("title") ?: "")
    }
}
