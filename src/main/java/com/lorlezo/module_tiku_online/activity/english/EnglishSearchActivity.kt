/*
 * Hosts the English search fragment through the route path and calls setHideDefaultayout once the
 * base onCreate has run.
 */
package com.lorlezo.module_tiku_online.activity.english

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.english.EnglishSearchFragment

/**
 * 搜索
 */
@Route(path = ARouterLineTiKu.EnglishSearchActivity)
class EnglishSearchActivity : BaseFragmentActivity() {

    /**
     * The return type is narrowed to EnglishSearchFragment, which a Kotlin override may do. Each
     * call returns a new instance.
     */
    override fun initFragment(): EnglishSearchFragment {
        return EnglishSearchFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
