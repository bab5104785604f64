package com.lorlezo.module_fushi.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.ChuShiRankFragment

class ChuShiRankActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return ChuShiRankFragment()
    }

    /**
     * setHideDefaultayout is called after super.onCreate has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
