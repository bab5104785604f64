/*
 * Registers DaKaShareActivity as an ARouter route with a new DaKaShareFragment as its content, and
 * sets the default title 打卡分享 once the base onCreate has run.
 */
package com.lorlezo.module_tiku.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterTiKu
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import android.os.Bundle
import com.lorlezo.module_tiku.fragment.DaKaShareFragment

@Route(path = ARouterTiKu.DaKaShareActivity)
class DaKaShareActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("打卡分享")
    }

    override fun initFragment(): Fragment = DaKaShareFragment()
}
