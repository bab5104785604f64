/*
 * Hosts a MessageInfoFragment built from three intent extras.
 */
package com.lorlezo.lib_model.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.MessageInfoFragment

@Route(path = ARouterApp.MessageInfoActivity)
class MessageInfoActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        // Passes message_id, app_id and app_type in that order. Any extra that is missing arrives
        // as null.
        return MessageInfoFragment.getInstance(intent.getStringExtra("message_id"),intent.getStringExtra("app_id"),intent.getStringExtra("app_type"))
    }
}
