/*
 * ARouter-routed screen hosting the account-cancellation fragment. Its back handling depends on
 * cancelSuccess: once that is true, back goes to the home-page route instead of the previous
 * screen.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.AccountCancellationFragment

import org.greenrobot.eventbus.EventBus

@Route(path = ARouterPersonal.AccountCancellationActivity)
class AccountCancellationActivity : BaseFragmentActivity() {

    /**
     * Starts false, so back behaves normally until something sets it to true.
     */
    var cancelSuccess:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("注销申请")
    }
    var fragment = AccountCancellationFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onBackPressed() {
        // Navigates first, then posts the two string events, then finishes this activity, so
        // subscribers receive them while the home page opens.
        if (cancelSuccess){
            ARouter.getInstance().build("/app/HomePageActivity")
                .navigation()
            EventBus.getDefault().post("logout_success")
            EventBus.getDefault().post("ONLINE_REFRESH_TAB")
            mActivity.finish()
        }else {
            super.onBackPressed()
        }
    }
}
