package com.lorlezo.lib_model.util

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.arouter.ARouterApp
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.personal.SystemMessageData

/** Opens the detail page of a message that carries no link of its own. */
object SystemMessageJumpUtils {
    private fun open(messageId: String?, appId: String?, appType: String?) {
        ARouter.getInstance().build(ARouterApp.MessageInfoActivity)
            .withString("message_id", messageId ?: "")
            .withString("app_id", appId ?: "")
            .withString("app_type", appType ?: "")
            .navigation()
    }

    /** A message of the message list. */
    fun goToJumpActivity(item: HomeMessageItemBean) = open(item.id, item.app_id, item.app_type)

    /** A pushed system message. */
    fun goToJumpSystemActivity(bean: SystemMessageData?) = open(bean?.message_id, "", "")
}
