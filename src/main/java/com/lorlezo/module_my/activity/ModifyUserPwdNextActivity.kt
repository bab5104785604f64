package com.lorlezo.module_my.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.ModifyUserPwdNextFragment

class ModifyUserPwdNextActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return ModifyUserPwdNextFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the default layout; initFragment builds a fresh ModifyUserPwdNextFragment each
        // time.
        setHideDefaultayout()
    }
}
