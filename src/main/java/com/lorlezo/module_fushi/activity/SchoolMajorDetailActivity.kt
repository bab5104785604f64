/*
 * Routed under the SchoolMajorDetailActivity path but hosts NewSchoolMajorDetailFragment,
 * overriding only initFragment and leaving other setup to BaseFragmentActivity.
 */
package com.lorlezo.module_fushi.activity

import com.alibaba.android.arouter.facade.annotation.Route
import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.NewSchoolMajorDetailFragment

@Route(path = "/module_fushi/SchoolMajorDetailActivity")
class SchoolMajorDetailActivity : BaseFragmentActivity() {


    override fun initFragment(): Fragment {
        return NewSchoolMajorDetailFragment()
    }
}
