/*
 * ARouter-routed screen hosting a DeveloperModeFragment; onCreate applies StatusBarUtil's light
 * mode and then a fixed title, both after the base setup.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.DeveloperModeFragment

@Route(path = ARouterPersonal.DelevopActivity)
class DelevopActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("开发者选项")
    }

    /**
     * Held in a field, so initFragment returns one instance per activity.
     */
    var fragment = DeveloperModeFragment()
    override fun initFragment(): Fragment {
        return fragment
    }
}
