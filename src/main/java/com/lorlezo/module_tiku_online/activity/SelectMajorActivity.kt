/*
 * Routed screen that returns a new SelectMajorFragment from initFragment and, after
 * super.onCreate, passes the fixed string "选专业" to setDefaultTitle.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.SelectMajorFragment

/**
 * 选择专业的Activity
 */
@Route(path = ARouterLineTiKu.SelectMajorActivity)
class SelectMajorActivity : BaseFragmentActivity() {

    /**
     * Narrowing the return type to SelectMajorFragment is allowed because a Kotlin override may
     * return a subtype.
     */
    override fun initFragment(): SelectMajorFragment {
        return SelectMajorFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("选专业")
    }
}
