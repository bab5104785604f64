/*
 * Hosts a ForumSearchExperienceFragment, created without arguments, under the ARouter path below.
 */
package com.lorlezo.module_forum.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.ForumSearchExperienceFragment

@Route(path = "/module_forum/ForumSearchActivity")
class ForumSearchActivity : BaseFragmentActivity(){
    override fun initFragment(): Fragment {
        return ForumSearchExperienceFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base activity's own setup comes first.
        setHideDefaultayout()
    }
}
