/*
 * ARouter-routed screen that hosts an AboutFragment through initFragment and sets a fixed title
 * once the base class's onCreate has run.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.AboutFragment

@Route(path = ARouterPersonal.AboutActivity)
class AboutActivity : BaseFragmentActivity() {
    /**
     * Builds a new fragment on each call.
     */
    override fun initFragment(): Fragment {
        return AboutFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("关于示例应用")
    }
}
