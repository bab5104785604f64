/*
 * ARouter-routed screen hosting an EditWorkUnitHospitalFragment kept in a field; onCreate runs the
 * base setup, then StatusBarUtil's light mode, then a fixed title.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.EditWorkUnitHospitalFragment

@Route(path = ARouterPersonal.EditWorkUnitHospitalActivity)
class EditWorkUnitHospitalActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before the title is set.
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("设置工作单位/医院")
    }

    /**
     * One instance per activity, returned by every initFragment call.
     */
    var fragment = EditWorkUnitHospitalFragment()

    override fun initFragment(): Fragment {
        return fragment
    }
}
