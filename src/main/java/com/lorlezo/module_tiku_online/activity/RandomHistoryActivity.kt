/*
 * Hosts RandomHistoryFragment with the default layout hidden. initFragment creates a fresh
 * fragment on each call and passes it no arguments, so nothing from the launching intent reaches
 * it here.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.random.RandomHistoryFragment

@Route(path = ARouterLineTiKu.RandomHistoryActivity)
class RandomHistoryActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment = RandomHistoryFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
