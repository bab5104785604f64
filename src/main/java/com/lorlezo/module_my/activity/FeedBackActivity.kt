/*
 * ARouter-routed screen that hosts a new FeedBackFragment and, after the base onCreate, calls
 * setHideDefaultayout rather than setting a title.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.FeedBackFragment

@Route(path = ARouterPersonal.FeedBackActivity)
class FeedBackActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        // Builds a fresh fragment each time the base class asks.
        return FeedBackFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
