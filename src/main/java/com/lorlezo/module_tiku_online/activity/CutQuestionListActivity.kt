/*
 * Registers under an ARouter path a screen that hosts a new CutQuestionListFragment. It takes its
 * title from the intent's "title" extra and falls back to an empty title when that extra is
 * absent.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.CutQuestionListFragment

@Route(path = ARouterLineTiKu.CQListActivity)
class CutQuestionListActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle(intent.getStringExtra("title") ?: "")
    }
    override fun initFragment(): Fragment {
        return CutQuestionListFragment()
    }
}
