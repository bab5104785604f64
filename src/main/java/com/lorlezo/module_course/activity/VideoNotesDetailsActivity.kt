/*
 * Routed screen that puts the note details fragment inside the shared fragment activity shell,
 * with no title or extra setup of its own.
 */
package com.lorlezo.module_course.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterCourse
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.VideoNotesDetailsFragment

@Route(path = ARouterCourse.VideoNotesDetailsActivity)
class VideoNotesDetailsActivity: BaseFragmentActivity(){

    override fun initFragment(): Fragment {
        return VideoNotesDetailsFragment()
    }
}
