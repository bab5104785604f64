/*
 * Hosts a SendForumFragment and keeps a reference to it, so back presses can be passed to the
 * fragment's own onBackPressed.
 */
package com.lorlezo.module_forum.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.SendForumFragment

@Route(path = "/module_forum/SendForumActivity")
class SendForumActivity:BaseFragmentActivity() {

    /**
     * Null until initFragment assigns it. The safe call in onBackPressed makes an earlier back
     * press do nothing.
     */
    private var mFragment: SendForumFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        mFragment = SendForumFragment()
        return mFragment!!
    }
    override fun onBackPressed() {
        mFragment?.onBackPressed()
    }
}
