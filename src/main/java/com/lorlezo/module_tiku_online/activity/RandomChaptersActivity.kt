/*
 * Hosts RandomChaptersFragment with the default layout hidden.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.random.RandomChaptersFragment

@Route(path = ARouterLineTiKu.RandomCActivity)
class RandomChaptersActivity : BaseFragmentActivity() {

    /**
     * Builds a new RandomChaptersFragment on every call, with no arguments, unlike the lazily held
     * fragments in RandomActivity and QuestionTestCenterActivity.
     */
    override fun initFragment(): Fragment {

        return RandomChaptersFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
