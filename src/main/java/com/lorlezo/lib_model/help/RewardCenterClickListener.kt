/*
 * Click handler for a TextView that opens the reward center route through ARouter. It passes
 * app_id and app_type, plus comment_dialog as the from_type_ value. The clicked view is not used.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter

class RewardCenterClickListener(private val appId: String, private val appType: String) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        ARouter.getInstance()
            .build("/my/RewardCenterActivity")
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withString("from_type_", "comment_dialog")
            .navigation()
    }
}
