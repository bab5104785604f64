/*
 * Shows a ForumSearchCircleFragment, built without arguments, for the ARouter path below.
 */
package com.lorlezo.module_forum.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.ForumSearchCircleFragment

@Route(path = "/module_forum/ForumSearchCircleActivity")
class ForumSearchCircleActivity : BaseFragmentActivity(){
    override fun initFragment(): Fragment {
        return ForumSearchCircleFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called only once super.onCreate has returned, so base setup precedes it.
        setHideDefaultayout()
    }
}
