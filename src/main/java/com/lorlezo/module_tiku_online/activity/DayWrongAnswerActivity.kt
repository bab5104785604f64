/*
 * Registers under an ARouter path a screen titled 今日错题 whose initFragment returns a new
 * DayWrongAnswerFragment, declared with that concrete type. The title is set once the base
 * onCreate has run.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.DayWrongAnswerFragment

@Route(path = ARouterLineTiKu.DayWrongAnswerActivity)
class DayWrongAnswerActivity : BaseFragmentActivity() {
    override fun initFragment(): DayWrongAnswerFragment {
        return DayWrongAnswerFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("今日错题")
    }
}
