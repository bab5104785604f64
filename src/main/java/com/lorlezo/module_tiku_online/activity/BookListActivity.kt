package com.lorlezo.module_tiku_online.activity

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.BookListFragment

/**
 * With no onCreate override, the base activity's default layout is kept.
 */
class BookListActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return BookListFragment()
    }
}
