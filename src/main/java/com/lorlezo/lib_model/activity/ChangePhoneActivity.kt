/*
 * Screen that hides the default layout on creation and supplies a new ChangePhoneFragment as its
 * fragment.
 */
package com.lorlezo.lib_model.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLibModel

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.ChangePhoneFragment

/**
 * ARouter maps this path constant to the activity, so callers can open it by path without
 * referring to the class.
 */
@Route(path = ARouterLibModel.ChangePhoneActivity)
class ChangePhoneActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return ChangePhoneFragment()
    }

}
