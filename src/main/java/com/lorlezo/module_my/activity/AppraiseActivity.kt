/*
 * ARouter-routed screen that returns a new AppraiseFragment from initFragment and sets a fixed
 * title after the base onCreate, with no other behaviour.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.AppraiseFragment

@Route(path = ARouterPersonal.AppraiseActivity)
class AppraiseActivity : BaseFragmentActivity() {
    /**
     * A fresh fragment is created each time the base class calls this.
     */
    override fun initFragment(): Fragment {
        return AppraiseFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("晒单评价")
    }
}
