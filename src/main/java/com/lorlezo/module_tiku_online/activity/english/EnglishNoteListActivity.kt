/*
 * Hosts the English note-list fragment through the route path and calls setHideDefaultayout once
 * the base onCreate has run.
 */
package com.lorlezo.module_tiku_online.activity.english

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.english.EnglishNoteListFragment

/**
 * 记事本列表
 */
@Route(path = ARouterLineTiKu.EnglishNoteListActivity)
class EnglishNoteListActivity : BaseFragmentActivity() {
    /**
     * Each call builds a new EnglishNoteListFragment, and the activity keeps no reference to it
     * afterwards.
     */
    override fun initFragment(): Fragment {
        return EnglishNoteListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
