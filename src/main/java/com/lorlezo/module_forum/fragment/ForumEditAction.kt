/*
 * Starts editing the current forum post by storing the presenter's info as JSON in MMKV, then
 * routing to SendForumActivity.
 */
package com.lorlezo.module_forum.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.util.SpMMKVUtil

/**
 * Forum edit action
 */
internal class ForumEditAction(
    private val fragment: ForumItemDetailsFragment
) : () -> Unit {
    override fun invoke() {
        SpMMKVUtil.getInstance().putString("FORUM_INFO", GsonUtils.toJson(fragment.mPresenter.info))
        // The navigation itself carries only the FORUM_EDIT flag, not the post data.
        ARouter.getInstance().build("/module_forum/SendForumActivity").withBoolean("FORUM_EDIT", true).navigation(fragment.mActivity)
    }
}
