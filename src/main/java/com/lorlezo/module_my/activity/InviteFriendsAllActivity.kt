/*
 * ARouter-routed screen hosting an InviteFriendsAllFragment stored in a field, so initFragment
 * hands back the same fragment each time.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.InviteFriendsAllFragment

@Route(path = ARouterPersonal.InviteFriendsAllActivity)
class InviteFriendsAllActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the base setup it calls setHideDefaultayout rather than setDefaultTitle.
        setHideDefaultayout()
    }
    var fragment = InviteFriendsAllFragment()
    override fun initFragment(): Fragment {
        return fragment
    }
}
