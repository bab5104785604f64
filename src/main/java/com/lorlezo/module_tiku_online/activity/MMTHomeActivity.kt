/*
 * Opens through its route, calls setHideDefaultayout after the base onCreate, and supplies a new
 * MMTNewHomeFragment as its only page.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTNewHomeFragment

/**
 * 人机对话首页，承载 MMTNewHomeFragment。
 */
@Route(path = ARouterLineTiKu.MMTHomeActivity)
class MMTHomeActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    /**
     * A new fragment is returned on each call; the base class decides when to call it.
     */
    override fun initFragment(): Fragment {
        return MMTNewHomeFragment()
    }
}
