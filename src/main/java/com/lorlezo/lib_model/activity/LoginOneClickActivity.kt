/*
 * Hosts one LoginOneClickFragment with the default layout hidden and hands the back key to that
 * fragment.
 */
package com.lorlezo.lib_model.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLibModel

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.LoginOneClickFragment

@Route(path = ARouterLibModel.LoginOneClickActivity)
class LoginOneClickActivity : BaseFragmentActivity() {

    /**
     * Created once with the activity so that initFragment and onBackPressed work on the same
     * instance.
     */
    private val fragment: LoginOneClickFragment = LoginOneClickFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onBackPressed() {
        // The activity neither finishes nor calls super here, so the fragment alone decides what
        // back does.
        fragment.onBackPressed()
    }

}
