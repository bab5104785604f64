/*
 * Shows one topic, which TopicDetailPresenter loads from the topic id in the arguments. initView
 * wires the back, share and post buttons and then requests the detail. The presenter answers with
 * showTopicContent, and with shareTopic once the share data is asked for. The category_can_change
 * flag from the factory is read only when a logged-in user starts a new post.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.TopicDetailContract
import com.lorlezo.module_forum.presenter.TopicDetailPresenter
import kotlinx.android.synthetic.main.fragment_topic_detail.*

/**
 * A topic: its title, introduction and post counts, shared or joined with a new post.
 */
class TopicDetailFragment : BasePresenterFragment<String, TopicDetailContract.View, TopicDetailContract.Presenter>(),
    TopicDetailContract.View {

    companion object {
        /**
         * topicId may be null, in which case getTopicDetail receives null.
         */
        fun getInstance(topicId: String?, categoryCanChange: Boolean): TopicDetailFragment {
            val fragment = TopicDetailFragment()
            val b = Bundle()
            b.putString("topic_id", topicId)
            b.putBoolean("category_can_change", categoryCanChange)
            fragment.arguments = b
            return fragment
        }
    }

    private val mPresenter = TopicDetailPresenter()

    override fun getPresenter(): IPresenter<TopicDetailContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_topic_detail

    override fun initView() {
        super.initView()
        rl_back.clickWithTrigger { finishActivity() }
        tv_topic_share.clickWithTrigger { mPresenter.shareTopic() }
        rb_send.clickWithTrigger {
            // Only logged-in users can post. A missing argument counts as false.
            if (UserUtils.isLogin()) mPresenter.sendForumCircle(arguments?.getBoolean("category_can_change") ?: false)
        }
        // The request is sent last, after every listener is set.
        mPresenter.getTopicDetail(arguments?.getString("topic_id"))
    }

    override fun showTopicContent(bean: ForumItemDetailBean) {
        tv_topic_title.text = bean.title
        tv_topic_content.text = bean.content
        // A missing count shows as 0. For example, circle_count 12 with browse_count null gives
        // "12篇帖子 · 0次浏览".
        tv_topic_count.text = "${bean.circle_count ?: "0"}篇帖子 · ${bean.browse_count ?: "0"}次浏览"
    }

    override fun shareTopic(bean: ForumItemDetailBean) {
        // Null share fields become empty strings before they reach UnlockHelper. A new helper is
        // built for each share.
        UnlockHelper(mActivity).setHideTitle("分享至：")
            .shareQQAndWx("", bean.share_title ?: "", bean.share_header ?: "", bean.share_img ?: "", bean.share_url ?: "", "", false)
            .showUnlock()
    }
}
