/*
 * Registers ErrorCorrectionListActivity as an ARouter route with a new ErrorCorrectionListFragment
 * as its content, and calls setHideDefaultayout after the base onCreate, so the fragment supplies
 * the visible title.
 */
package com.lorlezo.module_tiku.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterTiKu
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import android.os.Bundle
import com.lorlezo.module_tiku.fragment.ErrorCorrectionListFragment

@Route(path = ARouterTiKu.ErrorCorrectionListActivity)
class ErrorCorrectionListActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list has its own title bar with the count.
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment = ErrorCorrectionListFragment()
}
