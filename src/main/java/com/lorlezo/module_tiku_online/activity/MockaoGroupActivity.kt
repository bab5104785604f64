/*
 * Hosts MockaoGroupFragment in the shared fragment container. onCreate calls setHideDefaultayout()
 * after super.onCreate, and initFragment returns a new fragment instance on each call.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.sheet.MockaoGroupFragment

@Route(path = ARouterLineTiKu.MockaoGroupActivity)
class MockaoGroupActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return MockaoGroupFragment()
    }
}
