/*
 * Routed activity that hosts ChuShiCJFragment and, once the base onCreate has run, sets an empty
 * default title.
 */
package com.lorlezo.module_fushi.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.ChuShiCJFragment

@Route(path = "/module_fushi/ChuShiCJActivity")
class ChuShiCJActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty string is passed, so the title shows no text and nothing in this class sets it
        // later.
        setDefaultTitle("")
    }

    override fun initFragment(): Fragment {
        return ChuShiCJFragment()
    }
}
