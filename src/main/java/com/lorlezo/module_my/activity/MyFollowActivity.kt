/*
 * Follow list screen that hosts MyFollowFragment under the title 我的关注.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.MyFollowFragment

@Route(path = ARouterPersonal.MyFollowActivity)
class MyFollowActivity : BaseFragmentActivity() {
    /**
     * Builds a new MyFollowFragment on every call, and this activity keeps no reference to it.
     */
    override fun initFragment(): Fragment {
        return MyFollowFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的关注")
    }
}
