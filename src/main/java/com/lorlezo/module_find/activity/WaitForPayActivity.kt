/*
 * Route target for an order awaiting payment. It sets a fixed title and supplies a new
 * WaitForPayFragment each time the base class calls initFragment.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterFind
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.WaitForPayFragment

@Route(path = ARouterFind.WaitForPayActivity)
class WaitForPayActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("待支付")
    }

    override fun initFragment(): Fragment = WaitForPayFragment()
}
