/*
 * ARouter-routed screen hosting a new FunctionIntroductionFragment, with its title taken from the
 * launching intent.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.FunctionIntroductionFragment

@Route(path = ARouterPersonal.FunctionIntroductionActivity)
class FunctionIntroductionActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return FunctionIntroductionFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra gives null when no "title" extra was sent, and that null is passed on
        // unchanged.
        setDefaultTitle(intent.getStringExtra("title"))
    }
}
