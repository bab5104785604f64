/*
 * Registers under an ARouter path a screen that hosts one BookSubjectFragment. It takes the title
 * from the "title" extra when "wrong_type" equals "default", and otherwise uses the fixed title
 * 本书错题本; a missing wrong_type also gives the fixed title.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.BookSubjectFragment

@Route(path = ARouterLineTiKu.BookChaptersActivity)
class BookChaptersActivity : BaseFragmentActivity() {

    /**
     * Lazy, so initFragment and onBackPressed work with the same fragment instance.
     */
    private val bookSubjectFragment: BookSubjectFragment by lazy {
        BookSubjectFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(intent.getStringExtra("wrong_type") == "default"){
            setDefaultTitle(intent.getStringExtra("title") ?: "")
        }else{
            setDefaultTitle("本书错题本")
        }
    }
    override fun initFragment(): Fragment {
        return bookSubjectFragment
    }

    override fun onBackPressed() {
        // The fragment decides: default back handling runs only when its onBackPressed returns
        // true.
        if (bookSubjectFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

}
