/*
 * Routed activity that hosts ChuShiMaterialListFragment; onCreate runs the base setup and then
 * sets the default title to an empty string.
 */
package com.lorlezo.module_fushi.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.ChuShiMaterialListFragment

@Route(path = "/module_fushi/ChuShiMaterialListActivity")
class ChuShiMaterialListActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title stays empty, because no other code in this class sets it.
        setDefaultTitle("")
    }

    override fun initFragment(): Fragment {
        return ChuShiMaterialListFragment()
    }
}
