/*
 * Hosts the cheat-sheet search fragment through the route path and calls setHideDefaultayout once
 * the base onCreate has run.
 */
package com.lorlezo.module_tiku_online.activity.cheat_sheet

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.cheat_sheet.CheatSheetSearchFragment

/**
 * 搜索页面
 */
@Route(path = ARouterLineTiKu.CheatSheetSearchActivity)
class CheatSheetSearchActivity : BaseFragmentActivity() {
    /**
     * The return type is narrowed to CheatSheetSearchFragment, which a Kotlin override may do.
     * Each call returns a new instance.
     */
    override fun initFragment(): CheatSheetSearchFragment {
        return CheatSheetSearchFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
