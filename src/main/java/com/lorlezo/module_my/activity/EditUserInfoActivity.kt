/*
 * ARouter-routed screen hosting a privately held EditUserInfoFragment, setting the same fixed
 * title both on creation and after each back press.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.EditUserInfoFragment

@Route(path = ARouterPersonal.EditUserInfoActivity)
class EditUserInfoActivity : BaseFragmentActivity() {

    private var fragment = EditUserInfoFragment()

    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("编辑资料")
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so if the activity is still open the title is set
        // again.
        setDefaultTitle("编辑资料")
    }
}
