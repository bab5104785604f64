/*
 * Hosts RandomFragment in the shared fragment container, with the default layout hidden through
 * setHideDefaultayout().
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.random.RandomFragment

@Route(path = ARouterLineTiKu.RandomActivity)
class RandomActivity : BaseFragmentActivity() {
    /**
     * Lazy, so repeated initFragment calls return one fragment instance rather than a new one each
     * time.
     */
    private val mFragment: RandomFragment by lazy { RandomFragment() }
    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
