/*
 * Hosts one lazily created TiKuSheetDetailFragment, the same instance returned as content and
 * asked on back presses. The default back handling runs only when that fragment's onBackPressed
 * returns true.
 */
package com.lorlezo.module_tiku.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TiKuSheetDetailFragment

@Route(path = ARouterApp.TiKuSheetDetailsActivity)
class TiKuSheetDetailsActivity : BaseFragmentActivity() {
    private val fragment by lazy { TiKuSheetDetailFragment() }

    override fun initFragment(): Fragment = fragment

    override fun onBackPressed() {
        if (fragment.onBackPressed()) super.onBackPressed()
    }
}
