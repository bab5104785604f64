/*
 * Routed activity that hosts ChuShiRankFragment and calls setHideDefaultayout after the base
 * onCreate, setting no default title of its own.
 */
package com.lorlezo.module_fushi.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.ChuShiRankFragment

@Route(path = "/module_fushi/ChuShiRankActivity")
class ChuShiRankActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return ChuShiRankFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The call comes after super.onCreate, in the same order MocKaoMaterialActivity uses.
        setHideDefaultayout()
    }
}
