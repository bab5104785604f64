/*
 * Hosts the English review-plan fragment. After the base onCreate it calls setHideDefaultayout and
 * then hides the status bar.
 */
package com.lorlezo.module_tiku_online.activity.english

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.english.EnglishReStudyFragment

/**
 * 复习计划
 */
@Route(path = ARouterLineTiKu.EnglishReStudyActivity)
class EnglishReStudyActivity : BaseFragmentActivity() {
    /**
     * Each call builds a new EnglishReStudyFragment, and the activity keeps no reference to it.
     */
    override fun initFragment(): Fragment {
        return EnglishReStudyFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        // Hiding the status bar happens after setHideDefaultayout, so the fragment's content is
        // shown without one.
        StatusBarUtil.hideStatusBar(this)
    }
}
