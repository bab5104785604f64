/*
 * Hosts a new ForumItemDetailsFragment created without arguments under the ARouter path below.
 * onCreate calls setHideDefaultayout only after the base class's onCreate has finished.
 */
package com.lorlezo.module_forum.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.ForumItemDetailsFragment

/**
 * Describe :帖子详情
 */

@Route(path = "/module_forum/ForumItemDetailsActivity")
class ForumItemDetailsActivity:BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        return ForumItemDetailsFragment()
    }

}
