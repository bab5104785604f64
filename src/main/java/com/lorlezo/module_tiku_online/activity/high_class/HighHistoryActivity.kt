/*
 * Hosts the history fragment and sets a fixed title with Typeface.DEFAULT. It does not call
 * setHideDefaultayout.
 */
package com.lorlezo.module_tiku_online.activity.high_class

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.graphics.Typeface
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.high_class.HighHistoryFragment

/**
 * 历史记录
 */
@Route(path = ARouterLineTiKu.HighHistoryActivity)
class HighHistoryActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        // Each call builds a new HighHistoryFragment, and the activity keeps no reference to it
        // afterwards.
        return HighHistoryFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typeface is passed explicitly as Typeface.DEFAULT, while HighClassActivity calls the
        // one-argument form.
        setDefaultTitle("成长记录", Typeface.DEFAULT)
    }
}
