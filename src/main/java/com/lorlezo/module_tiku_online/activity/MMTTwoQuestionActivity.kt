/*
 * Hosts MMTTwoQuestionFragment full screen and hands every back press to that fragment.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTTwoQuestionFragment

@Route(path = ARouterLineTiKu.MMTTwoQuestionActivity)
class MMTTwoQuestionActivity : BaseFragmentActivity() {
    /**
     * The fragment is lazy and held in a field, so the object returned by initFragment is the same
     * one that onBackPressed calls.
     */
    private val mFragment by lazy {
        MMTTwoQuestionFragment()
    }

    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(mActivity, false)
        setHideDefaultayout()
    }

    override fun onBackPressed() {
        // Without super, the activity stays open unless the fragment's handler ends it.
        mFragment.onBackPressed()
    }
}
