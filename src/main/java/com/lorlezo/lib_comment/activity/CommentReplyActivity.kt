/*
 * Routed screen that hosts a CommentReplyFragment through the base fragment activity, calling
 * setHideDefaultayout once the base onCreate has run.
 */
package com.lorlezo.lib_comment.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_comment.fragment.CommentReplyFragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity

/**
 * Describe :留言的全部回复
 */
@Route(path = "/tiku/CommentReplyActivity")
class CommentReplyActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return CommentReplyFragment()
    }
}
