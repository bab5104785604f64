package com.lorlezo.lib_model.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.ChangePhoneFragment

class ChangePhoneActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate, so the base activity's own setup runs first.
        setHideDefaultayout()
    }

    /**
     * Returns a new ChangePhoneFragment on every call.
     */
    override fun initFragment(): Fragment {
        return ChangePhoneFragment()
    }

}
