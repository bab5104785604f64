/*
 * Hosts the cheat-sheet question fragment, calling setHideDefaultayout after the base setup. When
 * the activity closes, it swaps in left-sliding enter and exit animations.
 */
package com.lorlezo.module_tiku_online.activity.cheat_sheet

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.cheat_sheet.CheatSheetQuestionFragment

/**
 * 速记做题
 */
@Route(path = ARouterLineTiKu.CheatSheetQuestionActivity)
class CheatSheetQuestionActivity : BaseFragmentActivity() {
    /**
     * A fresh fragment is built on every call, and the activity keeps no reference to it.
     */
    override fun initFragment(): Fragment {
        return CheatSheetQuestionFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish so the left-slide pair applies to the transition that
        // finish starts, in place of the default closing animation.
        overridePendingTransition( R.anim.activity_anim_in_left,R.anim.activity_anim_out_left)
    }
}
