/*
 * ARouter-routed screen hosting an EditOrderAddressFragment kept in a field; onCreate runs the
 * base setup, then StatusBarUtil's light mode, then a fixed title.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.myorder.EditOrderAddressFragment

@Route(path = ARouterPersonal.EditOrderAddressActivity)
class EditOrderAddressActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("修改地址")
    }

    /**
     * Created once per activity, so repeated initFragment calls return the same fragment.
     */
    var fragment = EditOrderAddressFragment()

    override fun initFragment(): Fragment {
        return fragment
    }
}
