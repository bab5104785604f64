/*
 * Hosts NoteFragment under the title 我的笔记 and lets the fragment veto the back key.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.NoteFragment

@Route(path = ARouterLineTiKu.NoteActivity)
class NoteActivity : BaseFragmentActivity() {

    /**
     * Lazy, so initFragment and onBackPressed get the same fragment.
     */
    val f by lazy { NoteFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的笔记")

    }

    override fun initFragment(): Fragment {
        return f
    }

    override fun onBackPressed() {
        // A true result lets the default back handling close the screen. A false result means the
        // fragment consumed the press.
        if (f.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
