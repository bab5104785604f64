package com.lorlezo.module_course.activity

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.VideoNotesDetailsFragment

class VideoNotesDetailsActivity: BaseFragmentActivity(){

    override fun initFragment(): Fragment {
        // No title is set here, unlike the list screen.
        return VideoNotesDetailsFragment()
    }
}
