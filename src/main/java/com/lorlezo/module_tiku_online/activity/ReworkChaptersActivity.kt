/*
 * Supplies a new ReworkChaptersFragment from initFragment as this routed screen's content, and
 * calls setHideDefaultayout only after super.onCreate has returned.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.ReworkChaptersFragment

/**
 * 重做的考点的列表
 */
@Route(path = ARouterLineTiKu.ReworkCActivity)
class ReworkChaptersActivity  : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    /**
     * Each call builds a fresh fragment, and no reference to it is kept here.
     */
    override fun initFragment(): Fragment {
        return ReworkChaptersFragment()
    }
}
