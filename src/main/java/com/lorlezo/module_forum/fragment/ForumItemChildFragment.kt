/*
 * A ViewPager2 page that lists forum posts for one category, with ForumItemChildPresenter doing
 * the loading and answering through the contract callbacks in this class. When the page first
 * shows, and again on retry or after login/logout events, onFragmentFirstVisible either shows a
 * not-logged-in empty view or asks the presenter to load. Pull-to-refresh and load-more both call
 * getForumItemList, and the results come back through showRefreshData, showMoreData or
 * showDataFail. The tab list is stored in an activity-scoped ForumViewModel, so the tab pop-up and
 * the post-sending screen read the same tabs. A scroll listener shows and hides the floating
 * to-top and send buttons.
 */
package com.lorlezo.module_forum.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.adapter.ForumMutiItemAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.ForumItemChildPresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import com.lorlezo.module_forum.widget.PopForumAllTab
import com.lorlezo.module_my.contract.ForumItemChildContract
import kotlinx.android.synthetic.main.fragment_forum_item_list.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

class ForumItemChildFragment : LazyBaseFragmentForVp2<String, ForumItemChildContract.View, ForumItemChildContract.Presenter>(), ForumItemChildContract.View {

    companion object {
        /**
         * The bundle keys differ from the parameter names: category_parent_id goes under
         * "category_id" and category_id goes under "category_child_id". The default big_user_id is
         * read from UserUtils each time this is called.
         */
        fun getInstance(category_parent_id: String?, category_id: String?, circle_type: String?, appId: String?, appType: String?, hideSend: Boolean = false, big_user_id: String = UserUtils.getBigUserID()): ForumItemChildFragment {
            val fragment = ForumItemChildFragment()
            val args = Bundle()
            args.putString("category_id", category_parent_id)
            args.putString("category_child_id", category_id)
            args.putString("category_child_type", circle_type)
            args.putString("app_id", appId)
            args.putString("app_type", appType)
            args.putString("big_user_id",big_user_id)
            args.putBoolean("FORUM_HIDE_SEND", hideSend)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built on the first showForumTabs call and reused after that, so a tap on the more-tab icon
     * before any tabs arrive does nothing.
     */
    private var tabPop: PopForumAllTab? = null


    /**
     * getPresenter returns this same instance, so the base class and this fragment share one
     * presenter.
     */
    var mPresenter = ForumItemChildPresenter()
    override fun getPresenter(): IPresenter<ForumItemChildContract.View> {
        return mPresenter
    }

    /**
     * Starts empty; a refresh replaces its contents through setNewData and showMoreData appends to
     * them.
     */
    private val mAdapter: ForumMutiItemAdapter by lazy {
        ForumMutiItemAdapter(ArrayList())
    }

    /**
     * Scoped to the host activity so sibling pages share forumAllTab. mActivity must implement
     * ViewModelStoreOwner, or the cast throws.
     */
    private val forumViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumViewModel::class.java)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_item_list
    }

    override fun initView() {
        super.initView()
        // Created before addListener registers it, and kept in a field so onDestroyView can remove
        // the same instance.
        mRecyclerScrollLis = RecyclerScroll(this)
        // Both floating buttons start hidden, and onRecyclerScrolled skips all toggling when
        // isHideSend is set, so they stay hidden.
        if (mPresenter.isHideSend) {
            hideToTopView()
            hideSendCircleView()
        }
        initRecyclerView()
        addListener()
    }

    private fun initRecyclerView() {
        requireView().recycler_view.linear().adapter(mAdapter)
        requireView().recycler_view?.isNestedScrollingEnabled = true
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Runs after a 100 ms delay on the UI thread. For the MY, COLL and PRAISE list types
        // without a login, refresh and load-more are disabled and a not-logged-in view is shown.
        // Any other case enables them and hands the load to the presenter.
        addDispose(waitMillsUI(100){
            if (!UserUtils.isOnlyLogin() && (mPresenter.circleChildType == ArouterParams.ForumType.MY
                            || mPresenter.circleChildType == ArouterParams.ForumType.COLL
                            || mPresenter.circleChildType == ArouterParams.ForumType.PRAISE)) {
                requireView().smart_refresh.setEnableRefresh(false)
                requireView().smart_refresh.setEnableLoadMore(false)
                // Clears the list before setting the empty view so posts from an earlier login do
                // not remain visible.
                mAdapter.setNewData(ArrayList())
                mAdapter.emptyView = showNotLoginView()
            } else {
                requireView().smart_refresh.setEnableRefresh(true)
                requireView().smart_refresh.setEnableLoadMore(true)
                mAdapter.emptyView = showWriteNullDataView("暂无数据")
                mPresenter.onFragmentResume()
            }
        })
    }

    private fun addListener() {
        // false marks a refresh and true a load-more; showRefreshData, showMoreData and
        // showDataFail(isLoadMore) handle the matching outcomes.
        requireView().smart_refresh?.setOnRefreshListener { mPresenter.getForumItemList(false) }
        requireView().smart_refresh?.setOnLoadMoreListener { mPresenter.getForumItemList(true) }
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (!UserUtils.isLogin()) return@setOnItemClickListener
            ARouter.getInstance()
                    .build("/module_forum/ForumItemDetailsActivity")
                    .withString("circle_id", (adapter.getItem(position) as ForumItemDetailBean).id)
                    .navigation()
        }
        mRecyclerScrollLis?.let {
            requireView().recycler_view?.addOnScrollListener(it)
        }
        requireView().iv_more_tab.clickWithTrigger {
            // The pop-up gets the latest shared tabs and the current child id each time before it
            // opens under tv_pop_temp.
            tabPop?.tabs = forumViewModel.forumAllTab
            tabPop?.setCurrentTabId(mPresenter.categoryChildId)
            tabPop?.showPopupWindow(requireView().tv_pop_temp)
        }
        requireView().tab_forum_item.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mPresenter.onTagClick(position)
            }

            override fun onTabReselect(position: Int) {

            }

        })
        requireView().tv_send_circle?.clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance()
                        .build("/module_forum/SendForumActivity")
                        .withString("category_id", mPresenter.categoryId)
                        .withString("category_child_id", mPresenter.categoryChildId)
                        .withString("forum_tab_str", GsonUtils.toJson(forumViewModel.forumAllTab.filter { tab ->
                            tab.is_all != "1"
                        }))
                        .navigation(mActivity)
            }
        }
        requireView().tv_to_top?.clickWithTrigger {
            scrollToTop()
        }
    }

    override fun showRefreshData(list: MutableList<ForumItemDetailBean>) {
        // Load-more is turned back on because the not-logged-in branch of onFragmentFirstVisible
        // turns it off.
        showLoadDataNetSuccess()
        requireView().smart_refresh?.setEnableLoadMore(true)
        requireView().smart_refresh?.finishRefresh()
        mAdapter.setNewData(list)
    }

    override fun showRefresh() {
        // Starts after 100 ms with a 250 ms animation and drag rate 1. Because animationOnly is
        // false, SmartRefreshLayout also fires the refresh listener, which calls
        // getForumItemList(false).
        requireView().smart_refresh?.autoRefresh(100, 250, 1F, false)
    }

    override fun showMoreData(list: MutableList<ForumItemDetailBean>, haveMore: Boolean) {
        // When haveMore is false, the footer is put in its no-more-data state, which stops further
        // load-more.
        mAdapter.addData(list)
        if (haveMore) {
            requireView().smart_refresh?.finishLoadMore()
        } else {
            requireView().smart_refresh?.finishLoadMoreWithNoMoreData()
        }
    }


    fun scrollToTop() {
        // Hides the button right away; scrollToPosition jumps without animation.
        requireView().tv_to_top.gone()
        requireView().recycler_view?.scrollToPosition(0)
    }


    /**
     * nameList must be an ArrayList because of the cast below. The pop-up and its listeners are
     * set up only once, with the first childTab; later tab lists reach it through the more-tab
     * click.
     */
    override fun showForumTabs(nameList: MutableList<String>, childTab: List<ForumChildTabBean>, tabIndex: Int) {
        requireView().app_bar_layout.visible()
        forumViewModel.forumAllTab = childTab
        if (tabPop == null) {
            tabPop = PopForumAllTab(mActivity, childTab)
            tabPop?.popupGravity = Gravity.BOTTOM
            tabPop?.setAlignBackground(true)
            tabPop?.setTabChangeLis { tabs, tabStr ->
                mPresenter.changeTabForPop(tabs)
            }
            // Choosing a tab in the pop-up selects the same tab in the strip, makes it the current
            // child category and reloads the list from a refresh.
            tabPop?.setTabClickLis { tabIndex, tabId ->
                requireView().tab_forum_item.currentTab = tabIndex
                mPresenter.categoryChildId = tabId
                mPresenter.getForumItemList(false)
            }
        }
        requireView().tab_forum_item.setNewData(nameList as ArrayList<String>)
        // Posting waits until the strip has laid out its new titles. A negative index falls back
        // to 0, so -1 selects the first tab.
        requireView().tab_forum_item.post {
            requireView().tab_forum_item.currentTab = if (tabIndex >= 0) tabIndex else 0
        }
    }

    /**
     * A failed load-more only closes the footer. A failed refresh shows the network error view,
     * and its retry reruns onFragmentFirstVisible.
     */
    override fun showDataFail(isLoadMore: Boolean) {
        if (isLoadMore) {
            requireView().smart_refresh?.finishLoadMore()
        } else {
            requireView().smart_refresh?.finishRefresh()
            showLoadDataNetError {
                onFragmentFirstVisible()
            }
        }
    }

    /**
     * Records the latest scroll state and forwards onScrolled to the fragment only while that
     * state is not 0 (idle). Jumps made while idle, such as scrollToTop, therefore do not toggle
     * the buttons.
     */
    class RecyclerScroll constructor(mCircleFragment: ForumItemChildFragment) : RecyclerView.OnScrollListener() {
        var mFragment: ForumItemChildFragment? = null

        init {
            mFragment = WeakReference<ForumItemChildFragment>(mCircleFragment).get()
        }

        var newState = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            this.newState = newState
        }


        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (newState != 0) {
                mFragment?.onRecyclerScrolled(newState, recyclerView, dx, dy)
            }
        }
    }

    private var mRecyclerScrollLis: RecyclerScroll? = null

    /**
     * Example with a measured height of 1000: offset 1500 and dy -20 shows to-top; offset 800
     * hides it; offset 1500 and dy 20 also hides it. The send button shows only while dy is
     * negative, and a dy of 0 hides it.
     */
    fun onRecyclerScrolled(newState: Int, recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!mPresenter.isHideSend) {
            if (recyclerView.computeVerticalScrollOffset() > recyclerView.measuredHeight && dy < 0) {
                showToTopView()
            } else if (recyclerView.computeVerticalScrollOffset() <= recyclerView.measuredHeight || dy > 0) {
                hideToTopView()
            }
            if (dy < 0) {
                showSendCircleView()
            } else {
                hideSendCircleView()
            }
        }
    }

    /**
     * Acts only from GONE, so a view set to INVISIBLE stays as it is; the hide helpers likewise
     * act only from VISIBLE.
     */
    private fun showToTopView() {
        if (requireView().tv_to_top.visibility == View.GONE) {
            requireView().tv_to_top.visible()
        }
    }

    private fun hideToTopView() {
        if (requireView().tv_to_top.visibility == View.VISIBLE) {
            requireView().tv_to_top.gone()
        }
    }

    private fun showSendCircleView() {
        if (requireView().tv_send_circle.visibility == View.GONE) {
            requireView().tv_send_circle.visible()
        }
    }

    private fun hideSendCircleView() {
        if (requireView().tv_send_circle.visibility == View.VISIBLE) {
            requireView().tv_send_circle.gone()
        }
    }

    /**
     * Login, logout and tab-change events go through postEventResume to onEventResume. A tab
     * change first sets isRefreshTabLocal so that only the tabs are rebuilt and no full reload
     * runs.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "login_success", "logout_success" -> {
                postEventResume()
            }
            "night_mode_change" -> {
                mAdapter.notifyDataSetChanged()
            }
            //互动、帖子：切换话题tab
            "FORUM_SECOND_TAB_CHANGE" -> {
                mPresenter.isRefreshTabLocal = true
                postEventResume()
            }
            "FORUM_DELETE", "FORUM_EDIT" -> {//删除帖子或者编辑帖子成功后，需刷新当前页面
                // After a post is deleted or edited, scrolls back to the top and reloads the list
                // as a refresh.
                requireView().recycler_view?.smoothScrollToPosition(0)
                mPresenter.getForumItemList(false)
            }
        }
    }

    /**
     * EventBus delivers on the main thread. REFRESH_CIRCLE_DETAIL_ADD makes msg.msg the current
     * child category and clears the local-tab flag, so onEventResume reruns the full load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendEvent(msg: EventMessage) {
        when (msg.type) {
            EventMessageCode.REFRESH_CIRCLE_DETAIL_ADD -> {
                requireView().recycler_view?.smoothScrollToPosition(0)
                mPresenter.isRefreshTabLocal = false
                mPresenter.categoryChildId = msg.msg
                postEventResume()
            }
        }
    }

    override fun onEventResume() {
        // The flag is used once: it is cleared right after the local tab refresh.
        if (mPresenter.isRefreshTabLocal) {
            mPresenter.refreshTabsLocal()
            mPresenter.isRefreshTabLocal = false
        } else {
            onFragmentFirstVisible()
        }
    }

    /**
     * Rebinds every item, so a theme or night-mode change redraws the list.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mAdapter.notifyDataSetChanged()
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView so requireView still returns the view.
        mRecyclerScrollLis?.let {
            requireView().recycler_view?.removeOnScrollListener(it)
        }
        super.onDestroyView()
    }
}
