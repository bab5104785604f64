/*
 * Hosts the English glossary fragment through the route path and calls setHideDefaultayout once
 * the base onCreate has run.
 */
package com.lorlezo.module_tiku_online.activity.english

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.english.EnglishGlossaryFragment

/**
 * 英语词汇表
 */
@Route(path = ARouterLineTiKu.EnglishGlossaryActivity)
class EnglishGlossaryActivity : BaseFragmentActivity() {
    /**
     * Each call builds a new EnglishGlossaryFragment, and the activity keeps no reference to it
     * afterwards.
     */
    override fun initFragment(): Fragment {
        return EnglishGlossaryFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
