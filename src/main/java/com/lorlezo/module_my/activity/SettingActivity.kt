/*
 * Settings screen that hosts SettingFragment under the title 设置.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.SettingFragment

@Route(path = ARouterPersonal.SettingActivity)
class SettingActivity : BaseFragmentActivity(){
    /**
     * Creates a fresh SettingFragment with no arguments on every call.
     */
    override fun initFragment(): Fragment {
        return SettingFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("设置")
    }
}
