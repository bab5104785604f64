/*
 * Routed screen that only returns a fresh TCAnswerCardFragment from initFragment, adding no title,
 * back handling or transition of its own.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.test_center.TCAnswerCardFragment

@Route(path = ARouterLineTiKu.TCAnswerCardActivity)
class TCAnswerCardActivity: BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return TCAnswerCardFragment()
    }
}
