/*
 * Hosts MMTOneCardFragment full screen. onCreate hides the status bar and calls
 * setHideDefaultayout, initFragment builds a new fragment on each call, and finish slides the
 * screen out with the left-side animation pair.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTOneCardFragment

@Route(path = ARouterLineTiKu.MMTOneCardActivity)
class MMTOneCardActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(mActivity, false)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return MMTOneCardFragment()
    }

    override fun finish() {
        super.finish()
        // This is called after super.finish() so this pair overrides the default exit transition.
        overridePendingTransition(R.anim.activity_anim_in_left, R.anim.activity_anim_out_left)
    }
}
