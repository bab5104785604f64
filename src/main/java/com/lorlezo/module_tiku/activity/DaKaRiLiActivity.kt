/*
 * Registers DaKaRiLiActivity as an ARouter route with a new DaKaRiLiFragment as its content, and
 * after the base onCreate has run it calls setHideDefaultayout.
 */
package com.lorlezo.module_tiku.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterTiKu
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import android.os.Bundle
import com.lorlezo.module_tiku.fragment.DaKaRiLiFragment

@Route(path = ARouterTiKu.DaKaRiLiActivity)
class DaKaRiLiActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The calendar has its own bar with the share icon.
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment = DaKaRiLiFragment()
}
