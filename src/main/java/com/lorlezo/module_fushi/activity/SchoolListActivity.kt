/*
 * Routed activity that hosts SchoolListFragment under the fixed default title 初试报考, which onCreate
 * sets after the base class setup.
 */
package com.lorlezo.module_fushi.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.SchoolListFragment

@Route(path = "/module_fushi/SchoolListActivity")
class SchoolListActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The text is a constant; the intent is not consulted for a title.
        setDefaultTitle("初试报考")
    }

    override fun initFragment(): Fragment {
        return SchoolListFragment()
    }
}
