/*
 * Hosts the homework-submission fragment through the route path and calls setHideDefaultayout once
 * the base onCreate has run.
 */
package com.lorlezo.module_tiku_online.activity.high_class

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.high_class.HighSubmitWorkFragment

/**
 * 提交作业
 */
@Route(path = ARouterLineTiKu.HighSubmitWorkActivity)
class HighSubmitWorkActivity : BaseFragmentActivity() {
    /**
     * Each call builds a new HighSubmitWorkFragment, and the activity keeps no reference to it
     * afterwards.
     */
    override fun initFragment(): Fragment {
        return HighSubmitWorkFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
