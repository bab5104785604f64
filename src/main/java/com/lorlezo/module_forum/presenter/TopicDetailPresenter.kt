/*
 * Loads one topic's details for its screen and keeps them so sharing and starting a post in that
 * topic can reuse them. Until getTopicDetail succeeds, or after it fails, forumBean is null.
 */
package com.lorlezo.module_forum.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_forum.contract.TopicDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TopicDetailPresenter : BasePresenter<TopicDetailContract.View>(),
    TopicDetailContract.Presenter {
    val mainModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    private var forumBean: ForumItemDetailBean? = null
    private var topicId: String? = ""

    override fun getTopicDetail(topicId: String?) {
        // Stored before the request, so sendForumCircle can still pass topic_id when loading
        // fails.
        this.topicId = topicId
        val disposable = mainModel.getTopicDetails(topicId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                forumBean = it
                mView.showTopicContent(it)
            }, {
                forumBean = null
            })
        addDispose(disposable)
    }

    override fun shareTopic() {
        // Does nothing while the details are missing.
        forumBean?.let {
            mView.shareTopic(it)
        }
    }

    override fun sendForumCircle(tabCanChange: Boolean) {
        // Passes the topic's parent and child categories and titles but no tab list, so
        // SendForumPresenter.initData builds a single tab from category_child_id and
        // category_child_name.
        ARouter.getInstance().build("/module_forum/SendForumActivity")
            .withString("category_id", forumBean?.category_parent_id)
            .withString("category_name", forumBean?.category_parent_title)
            .withString("topic_id", topicId)
            .withString("topic_name", forumBean?.title)
            .withString("category_child_id", forumBean?.category_id)
            .withString("category_child_name", forumBean?.category_title)
            .withBoolean("category_can_change", tabCanChange)
            .navigation()
    }

    override fun refresh() {

    }

}
