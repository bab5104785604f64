package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.NoteListFragment

class NoteListActivity : BaseFragmentActivity() {

    private var mFragment: NoteListFragment = NoteListFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stringExtra = intent.getStringExtra("title")
        // setDefaultTitle is called only when the caller passed a "title" extra.
        stringExtra?.let { setDefaultTitle(it) }
    }

    override fun initFragment(): Fragment = mFragment

}
