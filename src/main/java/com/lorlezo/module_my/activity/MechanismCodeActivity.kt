/*
 * ARouter-routed screen that hosts a new MechanismCodeFragment and sets a fixed title after the
 * base onCreate.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.MechanismCodeFragment

@Route(path = ARouterPersonal.MechanismCodeActivity)
class MechanismCodeActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        // No field keeps the fragment, so each call builds another.
        return MechanismCodeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("机构码")
    }
}
