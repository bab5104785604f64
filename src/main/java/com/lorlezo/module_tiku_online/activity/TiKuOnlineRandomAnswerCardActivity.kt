/*
 * Routed screen whose single lazily created TiKuOnlineRandomAnswerCardFragment is both the content
 * and the receiver of back presses, with a title taken from the launch intent.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.module_tiku_online.fragment.TiKuOnlineRandomAnswerCardFragment

/**
 * 随机组卷的做题的activity
 */
@Route(path = ARouterLineTiKu.TiKuOnlineRandomAnswerCardActivity)
class TiKuOnlineRandomAnswerCardActivity : BaseFragmentActivity() {
    /**
     * Lazy delegation keeps one instance, so the fragment returned by initFragment is the same one
     * that onBackPressed calls.
     */
    private val mFragment: TiKuOnlineRandomAnswerCardFragment by lazy {
        TiKuOnlineRandomAnswerCardFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle(intent.getStringExtra("title").emptyWithDefault("随机组题"))
    }

    override fun initFragment(): Fragment {
        return mFragment
    }

    /**
     * super.onBackPressed is never called here, so whether back closes the screen depends entirely
     * on mFragment.onBack.
     */
    override fun onBackPressed() {
        mFragment.onBack()
    }
}
