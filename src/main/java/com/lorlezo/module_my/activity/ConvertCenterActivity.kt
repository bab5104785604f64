/*
 * ARouter-routed screen hosting a ConvertCenterFragment kept in a field, so initFragment returns
 * the same instance on each call; onCreate passes an empty string to setDefaultTitle.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.ConvertCenterFragment

@Route(path = ARouterPersonal.ConvertCenterActivity)
class ConvertCenterActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("")
    }

    /**
     * Created with the activity, before onCreate runs.
     */
    var fragment = ConvertCenterFragment()

    override fun initFragment(): Fragment {
        return fragment
    }
}
