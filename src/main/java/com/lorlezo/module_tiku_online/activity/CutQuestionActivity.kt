/*
 * Registers under an ARouter path a screen titled 我的已斩题目 that hosts a new CutQuestionFragment from
 * initFragment. It has no back or lifecycle handling of its own beyond setting the title.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.CutQuestionFragment

@Route(path = ARouterLineTiKu.CutQuestionActivity)
class CutQuestionActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的已斩题目")
    }
    override fun initFragment(): Fragment {
        return CutQuestionFragment()
    }
}
