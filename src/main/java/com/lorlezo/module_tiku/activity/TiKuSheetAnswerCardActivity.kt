/*
 * Registers TiKuSheetAnswerCardActivity under a path from ARouterApp, with a new
 * TiKuSheetAnswerCardFragment as content and no title set here.
 */
package com.lorlezo.module_tiku.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TiKuSheetAnswerCardFragment

@Route(path = ARouterApp.TiKuSheetAnswerCardActivity)
class TiKuSheetAnswerCardActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment = TiKuSheetAnswerCardFragment()
}
