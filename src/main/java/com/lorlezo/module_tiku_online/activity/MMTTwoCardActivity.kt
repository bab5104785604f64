/*
 * Hosts MMTTwoCardFragment full screen. It builds a new fragment on each initFragment call, and
 * onCreate hides the status bar and calls setHideDefaultayout.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTTwoCardFragment

@Route(path = ARouterLineTiKu.MMTTwoCardActivity)
class MMTTwoCardActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(mActivity, false)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return MMTTwoCardFragment()
    }

    override fun finish() {
        super.finish()
        // Unlike the one-card screen's left-side pair, this closes with the top-in and bottom-out
        // animations. It follows super.finish() so it overrides the default transition.
        overridePendingTransition(R.anim.activity_anim_in_top, R.anim.activity_anim_out_bottom)
    }
}
