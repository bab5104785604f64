/*
 * Hosts QuestionTestCenterFragment with the default layout hidden and hands the back key to it.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.test_center.QuestionTestCenterFragment

@Route(path = ARouterLineTiKu.QuestionTestCenterActivity)
class QuestionTestCenterActivity : BaseFragmentActivity() {

    /**
     * Lazy, so the hosted fragment and the one receiving back presses are the same object.
     */
    private val mFragment: QuestionTestCenterFragment by lazy { QuestionTestCenterFragment() }
    override fun initFragment(): Fragment = mFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only if the fragment ends it.
        mFragment.onBackPressed()
    }

}
