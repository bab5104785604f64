/*
 * Shows a paper review screen titled 回顾试卷 by hosting ReviewPapersFragment.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.man_machine_test.ReviewPapersFragment

@Route(path = ARouterLineTiKu.ReviewPapersActivity)
class ReviewPapersActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("回顾试卷")
    }
    override fun initFragment(): Fragment {
        // Passes the app_id, app_type and tab_type extras in that order. An absent extra reaches
        // getInstances as null, and other extras on the intent are not forwarded.
        return ReviewPapersFragment.getInstances(intent.getStringExtra("app_id"),
                intent.getStringExtra("app_type"),
                intent.getStringExtra("tab_type"))
    }
}
