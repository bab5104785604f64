/*
 * Screen registered under the route ARouterPersonal.RewardCenterActivity. It hides the default
 * title layout and hosts RewardCenterListFragment.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.RewardCenterListFragment

@Route(path = ARouterPersonal.RewardCenterActivity)
class RewardCenterListActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    /**
     * Constructed together with the activity and returned as is by initFragment.
     */
    var fragment = RewardCenterListFragment()

    override fun initFragment(): Fragment {

        return fragment
    }
}
