package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.random.RandomHistoryFragment

class RandomHistoryActivity : BaseFragmentActivity() {

    /**
     * A new fragment on every call, with no reference kept by the activity.
     */
    override fun initFragment(): Fragment = RandomHistoryFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
