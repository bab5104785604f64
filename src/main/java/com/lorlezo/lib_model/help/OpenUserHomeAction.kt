package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.util.ARouterUtils

internal class OpenUserHomeAction(
    private val outer: QIdeasDialogState
) : Function1<CommentListItemBean, Unit> {
    override fun invoke(item: CommentListItemBean) {
        // Profile fields are passed straight from the list item. the tab is always "sheet" and
        // the program key is always empty.
        ARouterUtils.goToUserHomeActivity(
            item.avatar,
            item.big_user_id,
            item.nickname,
            item.colleges_name,
            item.postgraduate_name,
            item.user_id,
            item.is_official,
            app_id = outer.appId,
            tabKey = "sheet",
            app_type = outer.appType,
            programKey = ""
        )
    }
}
