/*
 * Registers under an ARouter path a screen with no onCreate of its own, whose initFragment
 * supplies a fresh BookListFragment.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.BookListFragment

@Route(path = ARouterLineTiKu.BookListActivity)
class BookListActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return BookListFragment()
    }
}
