/*
 * ARouter-routed screen that hosts a new ModifyUserPwdFragment and, after the base onCreate, calls
 * setHideDefaultayout instead of setting a title.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.ModifyUserPwdFragment

@Route(path = ARouterPersonal.ModifyUserPwdActivity)
class ModifyUserPwdActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        // A new fragment is built on each call rather than kept in a field.
        return ModifyUserPwdFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
