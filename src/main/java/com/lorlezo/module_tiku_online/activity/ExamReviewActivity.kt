/*
 * Registers under an ARouter path a screen that calls setHideDefaultayout after the base onCreate.
 * It hosts a new ExamReviewFragment returned from initFragment.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.ExamReviewFragment

@Route(path = ARouterLineTiKu.ExamReviewActivity)
class ExamReviewActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        return ExamReviewFragment()
    }
}
