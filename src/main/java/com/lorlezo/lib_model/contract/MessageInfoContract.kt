/*
 * Describes a message-detail screen where the presenter loads a message by id, app id and app
 * type, then drives fine-grained view setters that each fill or toggle one part of the layout.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MessageInfoContract {

    interface View : IBaseView {
        /**
         * Most setters accept nullable strings, but showDes, showReplyCount, showDiggCount,
         * showLook and closeDialogInUi require non-null ones.
         */
        fun setTitle(title: String?)
        fun showAvatar(avatar: String?)
        fun showNickName(name: String?)
        fun isOfficial(yes: Boolean)
        fun showMessageContent(content: String?, isBig: Boolean)
        fun showTopicLayout(topicName: String?, count: String?)
        fun showReplyLayout(isShow: Boolean)
        fun showContentLayout(isShow: Boolean)
        fun showSecondTitle(title: String?)
        fun showDes(des: String)
        fun showReplyImg(url: String?)
        fun showReplyCount(count: String)
        fun showMyNickName(name: String?)
        fun showMyContent(content: String?)
        fun showDiggCount(count: String, isDigg: Boolean)
        fun showDiggLayout(isShow: Boolean)
        fun showContentDialog(isOnlyCopy: Boolean)
        fun showLook(isShow: Boolean, content: String)
        fun closeDialogInUi(content: String)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Only messageId is nullable, and the other presenter methods take no arguments, so they
         * must act on state the implementation keeps.
         */
        fun getMessageInfo(
            messageId: String?,
            appId: String,
            appType: String
        )

        fun goDetails()
        fun goToSendForum()
        fun goCommentReply()
        fun diggComment()
        fun checkShowContentDialog()
    }

}
