/*
 * Registers under an ARouter path a screen with no onCreate of its own; initFragment returns a new
 * EmployerFragment typed as such.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.EmployerFragment

@Route(path = ARouterLineTiKu.EmployerActivity)
class EmployerActivity : BaseFragmentActivity() {
    override fun initFragment(): EmployerFragment {
        return EmployerFragment()
    }
}
