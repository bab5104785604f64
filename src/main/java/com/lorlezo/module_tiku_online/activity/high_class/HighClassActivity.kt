/*
 * Hosts the high-class fragment and gives it a fixed title through setDefaultTitle. Unlike its
 * sibling screens, it does not call setHideDefaultayout.
 */
package com.lorlezo.module_tiku_online.activity.high_class

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.high_class.HighClassFragment

@Route(path = ARouterLineTiKu.HighClassActivity)
class HighClassActivity : BaseFragmentActivity() {
    /**
     * The fragment is created together with the activity and stored, so initFragment returns the
     * same instance on every call.
     */
    private var mFragment = HighClassFragment()

    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the one-argument form of setDefaultTitle. The sibling screens also pass
        // Typeface.DEFAULT.
        setDefaultTitle("高端班专属领学")
    }

}
