/*
 * Shows a category's hot forum posts inside a pager page. The presenter loads them on
 * pull-to-refresh and hands them back through showHotList. Once the page first becomes visible, a
 * refresh starts automatically after a short delay. A scroll listener passes each scroll to
 * onRecyclerScrolled, which shows or hides a back-to-top view and a send-post button based on
 * scroll direction and offset. Logged-in users can open a post's details or the send-post screen,
 * using the category id that getInstance stores in the arguments.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.ForumHotAdapter
import com.lorlezo.module_forum.contract.ForumHotListContract
import com.lorlezo.module_forum.presenter.ForumHotListPresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import kotlinx.android.synthetic.main.fragment_forum_hot_list.*
import java.lang.ref.WeakReference

class ForumHotListFragment : LazyBaseFragmentForVp2<String, ForumHotListContract.View,
        ForumHotListContract.Presenter>(), ForumHotListContract.View {
    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_hot_list
    }

    /**
     * The base class gets the presenter through this method, so the first call creates the lazy
     * mPresenter.
     */
    override fun getPresenter(): IPresenter<ForumHotListContract.View> {
        return mPresenter
    }

    private val mPresenter: ForumHotListPresenter by lazy {
        ForumHotListPresenter()
    }
    private val forumViewModel: ForumViewModel by lazy {
        // The ViewModel comes from the activity's provider, so its tab list is shared with
        // anything else in the same activity.
        ViewModelProvider(mActivity).get(ForumViewModel::class.java)
    }
    override fun initView() {
        // The listener has to exist before addListener runs, because addListener registers it only
        // when it is non-null.
        mRecyclerScrollLis = RecyclerScroll(this)
        addListener()
    }

    private var mAdapter: ForumHotAdapter? = null
    override fun initData() {
        super.initData()
        rv_forum_hot.linear().adapter(ForumHotAdapter().apply {
            // The adapter is kept here so showHotList can replace its data later.
            mAdapter = this
            setEmptyView(showNullDataView("近期暂无热门帖子哦~"))
            // Taps open the details screen only for a logged-in user, passing the item's id as
            // circle_id; for anyone else a tap does nothing.
            setOnItemClickListener { adapter, view, position ->
                if (UserUtils.isLogin()) {
                    val data = adapter.data[position]
                    if (data != null) {
                        val bean = data as ForumItemDetailBean
                        ARouter.getInstance().build("/module_forum/ForumItemDetailsActivity")
                                .withString("circle_id", bean.id)
                                .navigation()
                    }
                }
            }
        })
    }


    private fun addListener() {
        // A refresh asks the presenter for this category's list, and the result arrives in
        // showHotList.
        srl_hot.setOnRefreshListener { mPresenter.getHotList(arguments?.getString("category_id")) }
        // Load-more is turned off, so the list is a single page that a refresh replaces in full.
        srl_hot.setEnableLoadMore(false)
        mRecyclerScrollLis?.let { rv_forum_hot?.addOnScrollListener(it) }
        tv_send_circle?.clickWithTrigger {
            if (UserUtils.isLogin()) {
                // The send screen gets the category id, an empty child id, and the shared tabs as
                // JSON, minus any tab whose is_all is "1".
                ARouter.getInstance().build("/module_forum/SendForumActivity").withString("category_id", arguments?.getString("category_id")).withString("category_child_id", "")
                        .withString("forum_tab_str", GsonUtils.toJson(forumViewModel.forumAllTab.filter { it.is_all != "1" }))
                        .navigation(mActivity)
            }
        }
    }

    override fun onFragmentFirstVisible() {
        // After 100 ms, autoRefresh triggers the refresh listener, and the delay's disposable is
        // passed to addDispose.
        addDispose(waitMillsUI(100) { srl_hot.autoRefresh() })
    }


    companion object {
        /**
         * Of these three arguments, this class reads only category_id.
         */
        fun getInstance(category_id: String?, appId: String?, appType: String?): ForumHotListFragment {
            val fragment = ForumHotListFragment()
            val bundle = Bundle()
            bundle.putString("category_id", category_id)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun showHotList(list: List<ForumItemDetailBean>) {
        // The refresh indicator stops first, and then every item is replaced; an empty list shows
        // the empty view set in initData.
        srl_hot.finishRefresh()
        mAdapter?.setNewInstance(list)
    }


    private var mRecyclerScrollLis: RecyclerScroll? = null

    /**
     * Stores the latest scroll state and forwards each scroll delta to the fragment.
     */
    class RecyclerScroll : RecyclerView.OnScrollListener {

        constructor(mCircleFragment: ForumHotListFragment) {
            this.mFragment = WeakReference(mCircleFragment).get()
        }

        var mFragment: ForumHotListFragment? = null
        var newState: Int = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            this.newState = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            mFragment?.onRecyclerScrolled(newState, recyclerView, dx, dy)

        }
    }

    fun onRecyclerScrolled(newState: Int, recyclerView: RecyclerView, dx: Int, dy: Int) {
        // With a height of 1000: offset 1500 and dy -20 shows to-top; offset 800 hides it whatever
        // the direction; offset 1500 and dy 30 hides it; offset 1500 and dy 0 leaves it unchanged.
        if (recyclerView.computeVerticalScrollOffset() > recyclerView.measuredHeight && dy < 0) {
            showToTopView()
        } else if (recyclerView.computeVerticalScrollOffset() <= recyclerView.measuredHeight || dy > 0) {
            hideToTopView()
        }
        // The send button is visible only while scrolling up; dy 0 or downward hides it.
        if (dy < 0) {
            showSendCircleView()
        } else {
            hideSendCircleView()
        }
    }

    private fun showToTopView() {
        // Checking visibility first skips repeated calls on every scroll event.
        if (tv_to_top.visibility == View.GONE) {
            tv_to_top?.visible()
        }
    }

    private fun hideToTopView() {
        if (tv_to_top.visibility == View.VISIBLE) {
            tv_to_top?.gone()
        }
    }


    private fun showSendCircleView() {
        if (tv_send_circle.visibility == View.GONE) {
            tv_send_circle?.visible()
        }
    }

    private fun hideSendCircleView() {
        if (tv_send_circle.visibility == View.VISIBLE) {
            tv_send_circle?.gone()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener stops scroll callbacks from reaching this fragment after its view
        // is gone.
        mRecyclerScrollLis?.let { rv_forum_hot?.removeOnScrollListener(it) }
    }


}
