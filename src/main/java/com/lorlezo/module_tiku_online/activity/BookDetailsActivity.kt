/*
 * Registers under an ARouter path a screen that shows a BookDetailsFragment and calls
 * setHideDefaultayout right after the base onCreate. Each initFragment call returns a new fragment
 * instance.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.BookDetailsFragment

@Route(path = ARouterLineTiKu.BookDetailsActivity)
class BookDetailsActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        return BookDetailsFragment()
    }
}
