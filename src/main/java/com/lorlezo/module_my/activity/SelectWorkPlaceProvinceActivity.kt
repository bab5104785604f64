/*
 * Province picker screen titled 请选择 that hosts SelectWorkPlaceProvinceFragment.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.SelectWorkPlaceProvinceFragment

@Route(path = ARouterPersonal.SelectWorkPlaceProvinceActivity)
class SelectWorkPlaceProvinceActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("请选择")
    }

    /**
     * Returns a new fragment with no arguments on each call, and keeps no reference to it.
     */
    override fun initFragment(): Fragment {

        return SelectWorkPlaceProvinceFragment()
    }
}
