/*
 * Routed screen that shows the saved-videos fragment under a fixed title inside the shared
 * fragment activity shell.
 */
package com.lorlezo.module_course.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterCourse
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseVideoCollectFragment

@Route(path = ARouterCourse.CourseVideoCollectActivity)
class CourseVideoCollectActivity: BaseFragmentActivity(){



    override fun initFragment(): Fragment {
        return CourseVideoCollectFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set after super.onCreate, once the base class has finished its setup.
        setDefaultTitle("我的收藏")
    }
}
