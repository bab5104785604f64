/*
 * Declares the topic detail screen. The presenter loads a topic by an id that may be null and
 * answers with showTopicContent. The view's shareTopic receives the topic bean to share, and
 * sendForumCircle takes a tabCanChange flag.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean

interface TopicDetailContract {
    interface View : IBaseView {
        fun showTopicContent(bean: ForumItemDetailBean)
        fun shareTopic(bean: ForumItemDetailBean)
    }

    interface Presenter : IPresenter<View> {
        fun getTopicDetail(topicId: String?)
        fun shareTopic()
        fun sendForumCircle(tabCanChange: Boolean)
    }
}
