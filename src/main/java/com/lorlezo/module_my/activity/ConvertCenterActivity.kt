package com.lorlezo.module_my.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.ConvertCenterFragment

class ConvertCenterActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Empty title, so the default title bar shows no text.
        setDefaultTitle("")
    }

    /**
     * Held instance, returned on every initFragment call.
     */
    var fragment = ConvertCenterFragment()

    override fun initFragment(): Fragment {
        return fragment
    }
}
