/*
 * Routed screen that shows one lazily created WrongQuestionFragment and lets that fragment decide
 * whether back closes it.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.WrongQuestionFragment

/**
 * 错题本
 */
@Route(path = ARouterLineTiKu.WrongQuestionActivity)
class WrongQuestionActivity : BaseFragmentActivity() {
    /**
     * Lazy, so initFragment and onBackPressed share the same instance.
     */
    val f: WrongQuestionFragment by lazy { WrongQuestionFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return f
    }

    /**
     * Back closes the screen only when f.onBackPressed() returns true. A false result consumes the
     * press and keeps the activity open.
     */
    override fun onBackPressed() {
        if(f.onBackPressed()){
            super.onBackPressed()
        }
    }


}
