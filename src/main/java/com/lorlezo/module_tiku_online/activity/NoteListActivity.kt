/*
 * Hosts NoteListFragment and titles the screen from the caller's title extra.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.NoteListFragment

@Route(path = ARouterLineTiKu.NoteListActivity)
class NoteListActivity : BaseFragmentActivity() {

    /**
     * Created with the activity, so initFragment returns this same instance on every call.
     */
    private var mFragment: NoteListFragment = NoteListFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stringExtra = intent.getStringExtra("title")
        // With no title extra the default title is left unchanged.
        stringExtra?.let { setDefaultTitle(it) }
    }

    override fun initFragment(): Fragment = mFragment

}
