/*
 * Order list screen that hosts MyOrderNewFragment under the title 我的订单.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.myorder.MyOrderNewFragment

@Route(path = ARouterPersonal.MyOrderNewActivity)
class MyOrderNewActivity : BaseFragmentActivity(){


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的订单")
    }

    /**
     * Built when the activity is constructed. initFragment returns this stored instance instead of
     * creating a new one.
     */
    var fragment = MyOrderNewFragment()

    override fun initFragment(): Fragment {

        return fragment
    }
}
