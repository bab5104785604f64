/*
 * Routed screen that puts the vertical live-list fragment inside the shared fragment activity
 * shell.
 */
package com.lorlezo.module_course.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterCourse
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseLiveListVerticalFragment

@Route(path = ARouterCourse.CourseLiveListVerticalActivity)
class CourseLiveListVerticalActivity : BaseFragmentActivity() {

    /**
     * The fragment is made with the activity and kept in this field, so initFragment returns that
     * same instance every time.
     */
    var fragment = CourseLiveListVerticalFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

}
