/*
 * ARouter-routed screen hosting an InviteFriendsFragment held in a field, returned as the same
 * instance on every initFragment call.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.InviteFriendsFragment

@Route(path = ARouterPersonal.InviteFriendsActivity)
class InviteFriendsActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls setHideDefaultayout after the base onCreate instead of setting a title.
        setHideDefaultayout()
    }
    var fragment = InviteFriendsFragment()
    override fun initFragment(): Fragment {
        return fragment
    }
}
