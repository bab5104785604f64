/*
 * Hosts the shared CommentFragment from lib_comment under the literal path /online/CommentActivity
 * rather than an ARouterLineTiKu constant. It calls setHideDefaultayout after the base onCreate.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_comment.fragment.CommentFragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity

@Route(path = "/online/CommentActivity")
class CommentActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return CommentFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
