/*
 * ARouter-routed screen that hosts a new ModifyUserPwdNextFragment and calls setHideDefaultayout
 * after the base onCreate, with no title set and no other behaviour.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.ModifyUserPwdNextFragment

@Route(path = ARouterPersonal.ModifyUserPwdNextActivity)
class ModifyUserPwdNextActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        // Each call returns a freshly built fragment.
        return ModifyUserPwdNextFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
