package com.lorlezo.module_fushi.activity

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.NewSchoolMajorDetailFragment

/**
 * Only supplies NewSchoolMajorDetailFragment and sets no title of its own.
 */
class SchoolMajorDetailActivity : BaseFragmentActivity() {


    override fun initFragment(): Fragment {
        return NewSchoolMajorDetailFragment()
    }
}
