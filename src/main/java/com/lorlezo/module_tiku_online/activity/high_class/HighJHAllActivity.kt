/*
 * Hosts the study-plan calendar fragment and sets a fixed title with Typeface.DEFAULT, without
 * calling setHideDefaultayout.
 */
package com.lorlezo.module_tiku_online.activity.high_class

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.graphics.Typeface
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.high_class.HighJHAllFragment

@Route(path = ARouterLineTiKu.HighJHAllActivity)
class HighJHAllActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        // Each call builds a new HighJHAllFragment, and the activity keeps no reference to it
        // afterwards.
        return HighJHAllFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set after super.onCreate, using the same two-argument form as
        // HighHistoryActivity.
        setDefaultTitle("学习计划日历", Typeface.DEFAULT)
    }
}
