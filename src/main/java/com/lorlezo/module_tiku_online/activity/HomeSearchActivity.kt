/*
 * Hosts the home search screen as a single-fragment activity. initFragment returns a fresh
 * HomeSearchFragment, onCreate calls setHideDefaultayout after the base setup, and finish adds a
 * left-side exit animation.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.HomeSearchFragment

@Route(path = ARouterLineTiKu.HomeSearchActivity)
class HomeSearchActivity : BaseFragmentActivity() {
    override fun initFragment(): HomeSearchFragment {
        return HomeSearchFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun finish() {
        super.finish()
        // This must come after super.finish() so the transition replaces the default one for this
        // closing activity.
        overridePendingTransition(R.anim.activity_anim_in_left, R.anim.activity_anim_out_left)
    }
}
