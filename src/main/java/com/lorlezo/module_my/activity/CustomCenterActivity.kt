/*
 * ARouter-routed screen hosting a CustomCenterFragment held in a field, returned as the same
 * instance by every initFragment call.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.customer.CustomCenterFragment

@Route(path = ARouterPersonal.CustomCenterActivity)
class CustomCenterActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls setHideDefaultayout instead of setting a title, after the base onCreate.
        setHideDefaultayout()
    }

    var fragment = CustomCenterFragment()
    override fun initFragment(): Fragment {
        return fragment
    }
}
