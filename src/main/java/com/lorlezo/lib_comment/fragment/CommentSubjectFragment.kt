/*
 * Shows one comment tab's chapter list inside a pager and opens the comment list for a chapter
 * when it is tapped. The presenter loads data only once the page first becomes visible, then calls
 * back either showChapterList or loadFailed, and both of those go through the adapter built in
 * initView. Navigation reads app_type, app_id, tab_key, tab_type and user_id from that same
 * presenter. Bus events and global tag strings can trigger a refetch, as when a question in this
 * tab is deleted or collections refresh, or a plain redraw on a night mode change.
 */
package com.lorlezo.lib_comment.fragment

import android.os.Bundle

import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.CommentExpandAdapter
import com.lorlezo.lib_comment.contract.CommentSubjectContract
import com.lorlezo.lib_comment.presenter.CommentSubjectPresenter
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear

import kotlinx.android.synthetic.main.fragment_comment_subject.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentSubjectFragment : LazyBaseFragmentForVp2<String, CommentSubjectContract.View,
        CommentSubjectContract.Presenter>(), CommentSubjectContract.View {

    /**
     * getPresenter returns this one instance, so the identifiers read during navigation come from
     * the presenter that loaded the list.
     */
    private var mPresenter = CommentSubjectPresenter()

    override fun getPresenter(): CommentSubjectPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_comment_subject
    }

    override fun initView() {
        initRecycleView()
    }



    /**
     * The beans are handed to the adapter as BaseNode entries and replace whatever list it held
     * before.
     */
    override fun showChapterList(chapterList: List<OnLineChapterBean>) {
        showLoadDataNetSuccess()
        mAdapter.setList(chapterList as MutableList<BaseNode>)
    }

    private fun initRecycleView() {
        val recyclerView = rv_list.linear()
        mAdapter = CommentExpandAdapter(mutableListOf<BaseNode>())
        // The empty view starts out as "暂无数据"; setListEmptyView later swaps it for "暂无评论".
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        mAdapter.setListener(object : OnUnlockItemClickListener {
            override fun onItemClick(position: Int, item: Any?) {
                // When the user is not logged in, the tap is dropped without any prompt.
                if(UserUtils.isLogin()){
                    onChapterItemClick(item)
                }
            }

            override fun onUnlock(position: Int, item: UnlockBean) {

            }
        })
        recyclerView.adapter(mAdapter)
    }


    private fun onChapterItemClick(item: Any?) {
        // The tapped item must be an OnLineChapterBean. A null title or chapter_id is passed on as
        // "", and isHomeChapter true marks the list as limited to this chapter.
        val bean = item as OnLineChapterBean
        ARouterUtils.goToCommentListActivity(mPresenter.app_type,
                mPresenter.app_id,
                mPresenter.tab_key,
                mPresenter.tab_type,
                "collection", "", mPresenter.user_id, isHomeChapter = true,
                chapterName = bean.title.orEmpty(), chapterId = bean.chapter_id ?: "")
    }


    /**
     * Opens the same comment list for the whole tab, not one chapter, flagged with
     * isHomeCollByTime. Unlike item taps, it does no login check.
     */
    fun toCommentByTime() {
        ARouterUtils.goToCommentListActivity(mPresenter.app_type,
                mPresenter.app_id,
                mPresenter.tab_key,
                mPresenter.tab_type,
                "collection", "", mPresenter.user_id, isHomeChapter = false,
                chapterName = "", isHomeCollByTime = true)
    }

    /**
     * initRecycleView assigns this. Any callback or event that reaches it before initView runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: CommentExpandAdapter


    /**
     * The first fetch happens on first visibility rather than on creation, so pages the user never
     * opens make no request.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getData()
    }

    companion object {
        /**
         * Null arguments are stored as "", so all four keys are always present in the bundle.
         */
        fun newInstance(appId: String?, appType: String?, tabType: String?, tabKey: String?): CommentSubjectFragment {
            val fragment = CommentSubjectFragment()
            val bundle = Bundle()
            bundle.putString("tab_type", tabType ?: "")
            bundle.putString("tab_key", tabKey ?: "")
            bundle.putString("app_id", appId ?: "")
            bundle.putString("app_type", appType ?: "")
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    override fun loadFailed() {
        // The retry action on the error view repeats the same presenter fetch.
        showLoadDataNetError {
            mPresenter.getData()
        }
    }

    override fun setListEmptyView(style: Int) {
        // The style value is not used; the same "暂无评论" view is set every time.
        mAdapter.setEmptyView(showLogoNullDataView("暂无评论"))
    }


    /**
     * 当前 tab 的题目被删除后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        // Deletions in other tabs are ignored. Only the tab whose key matches calls
        // resetFirstVisible.
        if (event.tabKey == mPresenter.tab_key) {
            resetFirstVisible()
        }
    }

    override fun onEventResume() {
        // Fetches again, without waiting for first visibility.
        mPresenter.getData()
    }

    /**
     * 全局状态局部刷新
     */
    override fun receiveEvent(selectTagEvent: String) {
        // Any other tag string is ignored.
        when (selectTagEvent) {
            "REFRESH_COMMENT_COLL" -> {
                postEventResume()
            }
            "night_mode_change" -> {
                mAdapter.notifyDataSetChanged()
            }
        }
    }
}
