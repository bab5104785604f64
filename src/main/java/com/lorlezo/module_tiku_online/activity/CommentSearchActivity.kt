/*
 * Registers a screen that hosts a CommentSearchFragment and calls setHideDefaultayout after the
 * base onCreate. initFragment declares the fragment's concrete type as its return type.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.CommentSearchFragment

@Route(path = "/online/CommentSearchActivity")
class CommentSearchActivity : BaseFragmentActivity() {
    override fun initFragment(): CommentSearchFragment {
        return CommentSearchFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun finish() {
        // The transition is set right after super.finish, so closing plays the left-side in and
        // out animations.
        super.finish()
        overridePendingTransition(R.anim.activity_anim_in_left, R.anim.activity_anim_out_left);
    }
}
