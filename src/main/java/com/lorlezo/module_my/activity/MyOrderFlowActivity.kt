/*
 * Order history screen that hosts MyOrderFlowFragment under the title 订单记录.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.myorder.MyOrderFlowFragment

@Route(path = ARouterPersonal.MyOrderFlowActivity)
class MyOrderFlowActivity : BaseFragmentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("订单记录")
    }

    /**
     * Built when the activity is constructed. initFragment returns this stored instance instead of
     * creating a new one.
     */
    var fragment = MyOrderFlowFragment()

    override fun initFragment(): Fragment {

        return fragment
    }
}
