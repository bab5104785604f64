/*
 * Routed activity that hosts MocKaoMaterialFragment; onCreate defers to the base class and then
 * calls setHideDefaultayout, with no title or header icon configured here.
 */
package com.lorlezo.module_fushi.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.MocKaoMaterialFragment

@Route(path = "/module_fushi/MocKaoMaterialActivity")
class MocKaoMaterialActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AssessPointsActivity makes the same call, but from initFragment.
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return MocKaoMaterialFragment()
    }

}
