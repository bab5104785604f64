/*
 * Registers TestSheetDetailsActivity under a path from ARouterApp and hides the default layout. A
 * single lazily created TestSheetDetailFragment is both the content and the first handler of back
 * presses.
 */
package com.lorlezo.module_tiku.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import android.os.Bundle
import com.lorlezo.module_tiku.fragment.TestSheetDetailFragment

@Route(path = ARouterApp.TestSheetDetailsActivity)
class TestSheetDetailsActivity : BaseFragmentActivity() {
    private val fragment by lazy { TestSheetDetailFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The paper's own collapsing bar replaces the default one.
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment = fragment

    override fun onBackPressed() {
        // A false return keeps the activity as it is; only true lets the normal back handling run.
        if (fragment.onBackPressed()) super.onBackPressed()
    }
}
