/*
 * Routed activity that hosts ChuShiMaterialFragment under the fixed title 题海考试排名系统, which onCreate
 * sets after the base class has done its own setup.
 */
package com.lorlezo.module_fushi.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.ChuShiMaterialFragment

@Route(path = "/module_fushi/ChuShiMaterialActivity")
class ChuShiMaterialActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is a constant here and is not read from the intent.
        setDefaultTitle("题海考试排名系统")
    }

    override fun initFragment(): Fragment {
        return ChuShiMaterialFragment()
    }
}
