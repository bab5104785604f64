package com.lorlezo.module_course.activity

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.VideoPhotosDetailsFragment

class VideoPhotosDetailsActivity: BaseFragmentActivity(){

    override fun initFragment(): Fragment {
        // No title is set here, unlike the list screen.
        return VideoPhotosDetailsFragment()
    }
}
