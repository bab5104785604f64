/*
 * Registers DispensingNewsActivity as an ARouter route whose content is a new
 * DispensingNewsFragment, leaving the base class's title handling unchanged.
 */
package com.lorlezo.module_tiku.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterTiKu
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.DispensingNewsFragment

@Route(path = ARouterTiKu.DispensingNewsActivity)
class DispensingNewsActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment = DispensingNewsFragment()
}
