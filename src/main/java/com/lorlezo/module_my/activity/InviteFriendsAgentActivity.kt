/*
 * ARouter-routed screen hosting an InviteFriendsAgentFragment created with the activity and
 * returned as that one instance on every initFragment call.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.InviteFriendsAgentFragment

@Route(path = ARouterPersonal.InviteFriendsAgentActivity)
class InviteFriendsAgentActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setHideDefaultayout runs after super.onCreate, in place of a title.
        setHideDefaultayout()
    }
    var fragment = InviteFriendsAgentFragment()
    override fun initFragment(): Fragment {
        return fragment
    }
}
