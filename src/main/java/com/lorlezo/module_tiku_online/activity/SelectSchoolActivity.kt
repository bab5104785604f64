/*
 * Routed screen that hosts a new SelectSchoolFragment and, after super.onCreate, sets the title
 * string "请选择". It also plays its own animations when it closes.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.year.SelectSchoolFragment

/**
 * 选择院校的Activity
 */
@Route(path = ARouterLineTiKu.SelectSchoolActivity)
class SelectSchoolActivity : BaseFragmentActivity() {

    override fun initFragment(): SelectSchoolFragment {
        return SelectSchoolFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("请选择")
    }

    override fun finish() {
        // overridePendingTransition follows super.finish() so the two left-named animation
        // resources replace the default transition for this close.
        super.finish()
        overridePendingTransition(
            R.anim.activity_anim_in_left,
            R.anim.activity_anim_out_left
        )
    }

}
