/*
 * Shows the comment list screen. initFragment supplies a CommentTotalFragment, onCreate sets the
 * title 我的评论, and onDestroy calls clear() on the SharedPreferencesCommentMoreUtil singleton when
 * the screen is torn down.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import com.lorlezo.lib_comment.fragment.CommentTotalFragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

@Route(path = ARouterPersonal.MyCommentActivity)
class MyCommentActivity : BaseFragmentActivity(){

    override fun initFragment(): CommentTotalFragment {

        return CommentTotalFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDefaultTitle("我的评论")

    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy(), so the base class finishes its own teardown before
        // the shared comment utility is cleared.
        SharedPreferencesCommentMoreUtil.getInstance().clear()
    }
}
