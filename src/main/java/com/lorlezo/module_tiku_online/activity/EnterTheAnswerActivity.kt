/*
 * Registers under an ARouter path a screen titled 录入答案 that keeps a reference to its
 * EnterTheAnswerFragment, so the back key can be handed to it.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.EnterTheAnswerFragment

@Route(path = ARouterLineTiKu.EnterTheAnswerActivity)
class EnterTheAnswerActivity : BaseFragmentActivity() {

    private var mFragment: EnterTheAnswerFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("录入答案")
    }
    override fun initFragment(): Fragment {
        mFragment = EnterTheAnswerFragment()
        return mFragment!!
    }

    /**
     * Never calls super, so back does only what backPressed does. If initFragment has not run yet,
     * mFragment is null and the press is ignored.
     */
    override fun onBackPressed() = mFragment?.backPressed() ?: Unit
}
