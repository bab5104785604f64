/*
 * Order detail screen that uses a dark-mode status bar, hides the default title layout, and passes
 * the back key to MyOrderDetailFragment.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.myorder.MyOrderDetailFragment

@Route(path = ARouterPersonal.MyOrderDetailActivity)
class MyOrderDetailActivity : BaseFragmentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setDarkMode(this)
        setHideDefaultayout()
    }


    /**
     * Kept as a field so onBackPressed reaches the same instance that initFragment returned.
     */
    var fragment = MyOrderDetailFragment()

    override fun initFragment(): Fragment {

        return fragment
    }

    override fun onBackPressed() {
        // super.onBackPressed() is never called, so the back key does not finish the activity
        // here. What happens on back is left to the fragment.
        fragment.onBackPressed()
    }
}
