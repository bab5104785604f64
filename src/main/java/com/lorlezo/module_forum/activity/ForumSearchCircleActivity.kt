package com.lorlezo.module_forum.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.ForumSearchCircleFragment

class ForumSearchCircleActivity : BaseFragmentActivity(){
    override fun initFragment(): Fragment {
        // Takes no arguments, so nothing from the launching intent reaches it.
        return ForumSearchCircleFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
