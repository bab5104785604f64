package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.SelectMajorFragment

/**
 * 选择专业的Activity
 */
class SelectMajorActivity : BaseFragmentActivity() {

    /**
     * Return type narrowed to SelectMajorFragment.
     */
    override fun initFragment(): SelectMajorFragment {
        return SelectMajorFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fixed title, set only after super.onCreate has run.
        setDefaultTitle("选专业")
    }
}
