/*
 * Registers TiKuSheetCollectActivity under a path from ARouterApp, with a new
 * TiKuSheetCollectFragment as content, and sets the default title 我的收藏 after the base onCreate.
 */
package com.lorlezo.module_tiku.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import android.os.Bundle
import com.lorlezo.module_tiku.fragment.TiKuSheetCollectFragment

@Route(path = ARouterApp.TiKuSheetCollectActivity)
class TiKuSheetCollectActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的收藏")
    }

    override fun initFragment(): Fragment = TiKuSheetCollectFragment()
}
