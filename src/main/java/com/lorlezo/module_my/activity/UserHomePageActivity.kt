/*
 * User home page screen that hides the default title layout and hosts UserHomePageFragment from
 * the lib_comment module.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_comment.fragment.UserHomePageFragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity

@Route(path = ARouterPersonal.UserHomePageActivity)
class UserHomePageActivity : BaseFragmentActivity() {
    /**
     * No arguments are set on the fragment here, and a new one is made on each call.
     */
    override fun initFragment(): Fragment {
        return UserHomePageFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
