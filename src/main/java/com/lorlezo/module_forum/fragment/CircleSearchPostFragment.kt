/*
 * Runs the post search inside a forum circle, switching between a panel of search history and hot
 * searches and a paged list of results split by category tabs. The query, submitted search,
 * history, category tabs, hot searches and configId live in a ForumSearchViewModel owned by the
 * host activity, so other screens on the same activity see the same state. A typed submit goes
 * through searchContent, which records history and posts to the search LiveData, and the observer
 * in initData then asks the presenter for the first page. A tab change skips history and calls the
 * presenter directly. The presenter answers through showRefreshData for a first page and
 * showMoreData for later pages.
 */
package com.lorlezo.module_forum.fragment

import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.adapter.ForumSearchPostAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AdapterCircleSearchHot
import com.lorlezo.module_forum.contract.CircleSearchPostContract
import com.lorlezo.module_forum.presenter.CircleSearchPostPresenter
import com.lorlezo.module_forum.viewmodel.ForumSearchViewModel
import com.lorlezo.module_forum.widget.PopForumAllTab
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.util.UserUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.fragment_circle_search_child.*

class CircleSearchPostFragment : RealVisibleHintBaseFragment<String, CircleSearchPostContract.View, CircleSearchPostContract.Presenter>(), CircleSearchPostContract.View {

    // Created once, in showForumTabs, on the first non-empty tab list; until then the more-tabs
    // button does nothing.
    private var tabPop: PopForumAllTab? = null
    private var mPresenter = CircleSearchPostPresenter()
    // Taken from the activity's ViewModelStore, so the state outlives this fragment's view.
    private val mForumSearchViewModel by lazy {
        ViewModelProvider(getMActivity() as ViewModelStoreOwner).get(ForumSearchViewModel::class.java)
    }
    private val mInflater by lazy { LayoutInflater.from(mActivity) }
    // Starts empty; showRefreshData replaces its data and showMoreData appends to it.
    private val mAdapter by lazy {
        ForumSearchPostAdapter(ArrayList())
    }

    override fun initLayoutId(): Int = R.layout.fragment_circle_search_child

    override fun getPresenter(): IPresenter<CircleSearchPostContract.View> = mPresenter

    override fun initView() {
        srl_c_s_c.setOnLoadMoreListener {
            // getOrNull gives null when there is no tab list or the index is out of range, and
            // emptyWithDefault then supplies "0" as the category id.
            val currentId = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id.emptyWithDefault("0")
            mPresenter.loadMoreCircleSearchList(mForumSearchViewModel.configId, currentId)
        }
        iv_c_s_c_tab_more.clickWithTrigger {
            val currentId = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id.emptyWithDefault("0")
            val tab = tabPop
            if (tab != null) {
                // The popup gets the latest tab list on each opening, because refreshForumTabs can
                // replace the list after the popup was built.
                tab.tabs = mForumSearchViewModel.childTab.value ?: arrayListOf()
            }
            tab?.setCurrentTabId(currentId)
            tab?.showPopupWindow(ll_c_s_c_search)
        }
        sv_c_s_c.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                sv_c_s_c.clearFocus()
                searchContent(query)
                // Returning false leaves the SearchView's own submit handling in place.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // The observer in initData writes this text back into the SearchView and shows the
                // history panel when the text is blank.
                mForumSearchViewModel.queryTextChange.postValue(newText)
                return false
            }
        })
        rl_c_s_c_search.clickWithTrigger {
            sv_c_s_c.clearFocus()
            searchContent(sv_c_s_c.query.toString())
        }
        iv_c_s_c_history_clear.clickWithTrigger {
            TiKuOnLineHelper.clearCircleSearchHistory(mForumSearchViewModel.configId)
            // Only the stored history and the visible chips are cleared; the searchHistory
            // LiveData keeps its old value.
            changeHistoryData(arrayListOf())
        }
        slt_c_s_c.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // isTagChange is true, so the current query is run again for the new category and
                // no history entry is written.
                searchContent(sv_c_s_c.query.toString(), true)
            }

            override fun onTabReselect(position: Int) {}
        })
        rv_c_s_c.linear().adapter(mAdapter).apply {
            mAdapter.setOnItemClickListener { adapter, _, position ->
                if (!UserUtils.isLogin()) {
                    // Clicks are ignored while the user is not logged in.
                    return@setOnItemClickListener
                }
                val adapterData = adapter.getItem(position) as ForumItemDetailBean
                ARouter.getInstance().build("/module_forum/ForumItemDetailsActivity")
                        .withString("circle_id", adapterData.id).navigation()
            }
        }
        val adapterCircleSearchHot = AdapterCircleSearchHot()
        rv_c_s_c_hot.linear().adapter(adapterCircleSearchHot).apply {
            adapterCircleSearchHot.setOnItemClickListener { _, _, position ->
                adapterCircleSearchHot.data.getOrNull(position)?.title?.run {
                    // Submitting through setQuery fires onQueryTextSubmit, so a hot-search pick is
                    // saved to history like a typed search.
                    sv_c_s_c.setQuery(this, true)
                    sv_c_s_c.clearFocus()
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // These observers use the view lifecycle as owner, so they end with this fragment's view.
        mForumSearchViewModel.queryTextChange.observe(viewLifecycleOwner, Observer {
            // Passing false only updates the text, so echoing the shared query back does not start
            // a search.
            sv_c_s_c.setQuery(it, false)
            if (it?.trim().isNullOrEmpty()) {
                ll_c_s_c_content.gone()
                nsv_c_s_c_history.visible()
            }
        })
        mForumSearchViewModel.search.observe(viewLifecycleOwner, Observer {
            sv_c_s_c.setQuery(it, false)
            // The category is read from the tab selected when the value arrives.
            val categoryId = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id.emptyWithDefault("0")
            mPresenter.getCircleSearchList(mForumSearchViewModel.configId, categoryId, it)
        })
        mForumSearchViewModel.searchHistory.observe(viewLifecycleOwner, Observer {
            changeHistoryData(it)
        })
        mForumSearchViewModel.childTab.observe(viewLifecycleOwner, Observer {
            // Keeps the tab whose id matches the presenter's current category selected after a
            // refresh, falling back to index 0 when none matches.
            var index = it.withIndex().find { bean ->
                bean.value.id == mPresenter.currentCategoryId
            }?.index
            showForumTabs(it,index ?: 0)
        })
        // Draws the tabs and history that the view model already holds when the view is created.
        showForumTabs(mForumSearchViewModel.childTab.value, 0)
        changeHistoryData(mForumSearchViewModel.searchHistory.value)
        val searchHot = mForumSearchViewModel.searchHot.value
        if (searchHot.isNullOrEmpty()) {
            tv_c_s_c_hot.gone()
            rv_c_s_c_hot.gone()
        } else {
            (rv_c_s_c_hot.getAdapter() as? AdapterCircleSearchHot)?.setNewData(searchHot)
            tv_c_s_c_hot.visible()
            rv_c_s_c_hot.visible()
        }
    }

    override fun refreshForumTabs(childTab: List<ForumChildTabBean>?, tabIndex: Int) {
        // tabIndex is not used; the childTab observer works out the index and calls showForumTabs.
        mForumSearchViewModel.childTab.postValue(childTab)
    }

    override fun showForumTabs(childTab: List<ForumChildTabBean>?, tabIndex: Int) {
        if (childTab.isNullOrEmpty()) {
            rl_c_s_c_tab.gone()
        } else {
            val list = arrayListOf<String>()
            childTab.forEach { bean ->
                list.add(bean.title ?: "")
            }
            if (tabPop == null) {
                // The popup is built with the first tab list; later lists reach it through its
                // tabs property when the more button is pressed.
                tabPop = PopForumAllTab(getMActivity(), childTab)
                tabPop?.setPopupGravity(Gravity.BOTTOM)
                tabPop?.setAlignBackground(true)
                // Edits made in the popup go to the presenter, which can send a new list back
                // through refreshForumTabs.
                tabPop?.setTabChangeLis { tabs, selectId ->
                    mPresenter.changeTabForPop(mForumSearchViewModel.configId, selectId, tabs)
                }
                tabPop?.setTabClickLis { tabChildIndex, selectId ->
                    slt_c_s_c.setCurrentTab(tabChildIndex)
                    sv_c_s_c.clearFocus()
                    searchContent(sv_c_s_c.query.toString(), true)
                }
            }
            slt_c_s_c.setNewData(list)
            // Posting waits until the tab strip has taken the new titles; coerceAtLeast turns a
            // negative index into 0.
            slt_c_s_c.post{
                slt_c_s_c.currentTab = tabIndex.coerceAtLeast(0)
            }
            rl_c_s_c_tab.visible()
        }
    }

    /**
     * 设置搜索记录的数据
     */
    private fun setHistoryData(historyList: List<String>?) {
        val adapter = object : TagAdapter<String>(historyList) {
            override fun getView(parent: FlowLayout, position: Int, historyStr: String): View {
                val tv = mInflater.inflate(R.layout.item_circle_search_history_tag, parent, false)
                val tvFaq = tv.findViewById<TextView>(R.id.tv_search_history_tag)
                // A 12-character entry shows its first 10 characters plus "...", so 13 characters
                // appear.
                val subString = if (historyStr.length > 10) {
                    historyStr.subSequence(0, 10).toString() + "..."
                } else {
                    historyStr
                }
                tvFaq.text = subString
                return tv
            }
        }
        fl_c_s_c_history.setMaxLines(3)
        fl_c_s_c_history.setOnTagClickListener { _, position, _ ->
            sv_c_s_c.setQuery(historyList?.getOrNull(position), true)
            sv_c_s_c.clearFocus()
            // Returning true marks the tap as handled.
            true
        }
        fl_c_s_c_history.adapter = adapter
    }

    /**
     * 搜索记录数据改变
     */
    private fun changeHistoryData(historyList: List<String>?) {
        if (historyList.isNullOrEmpty()) {
            ll_c_s_c_history.gone()
            fl_c_s_c_history.gone()
        } else {
            setHistoryData(historyList)
            ll_c_s_c_history.visible()
            fl_c_s_c_history.visible()
        }
    }

    /**
     * 搜索
     */
    private fun searchContent(search: String?, isTagChange: Boolean = false) {
        // A null or blank query only shows a toast, so nothing is cleared and nothing is
        // requested.
        val content = search?.trim()
        if (content.isNullOrEmpty()) {
            ToastUtils.showShort("请输入要搜索的内容")
            return
        }
        // Old results and the empty view are hidden while the new request runs.
        mAdapter.isUseEmpty(false)
        mAdapter.setNewData(arrayListOf())
        if (isTagChange) {
            val currentId = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id.emptyWithDefault("0")
            mPresenter.getCircleSearchList(mForumSearchViewModel.configId, currentId, search)
        } else {
            // The entry is saved first and the whole list is read back, so the LiveData carries
            // the stored order.
            TiKuOnLineHelper.setCircleSearchHistory(content, mForumSearchViewModel.configId)
            mForumSearchViewModel.searchHistory.postValue(TiKuOnLineHelper.getCircleSearchHistory(mForumSearchViewModel.configId))
            // The search observer in initData makes the request, using the tab selected when the
            // value arrives.
            mForumSearchViewModel.search.postValue(search)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // A screen rotation closes the tab popup.
        super.onConfigurationChanged(newConfig)
        //横竖屏切换时关闭pop
        tabPop?.dismiss()
    }

    /**
     * 刷新数据
     */
    override fun showRefreshData(list: MutableList<ForumItemDetailBean>, haveMore: Boolean) {
        // Results replace the history panel.
        ll_c_s_c_content.visible()
        nsv_c_s_c_history.gone()
        mAdapter.setNewData(list)
        mAdapter.isUseEmpty(false)
        // The empty layout is added only once, because emptyViewCount counts the one already set.
        if (list.isEmpty() && mAdapter.emptyViewCount < 1) {
            mAdapter.setEmptyView(R.layout.empty_forum_search_adapter, rv_c_s_c)
        }
        if (haveMore) {
            // Resetting clears a no-more state left by an earlier search, so load more works
            // again.
            srl_c_s_c.resetNoMoreData()
        } else {
            srl_c_s_c.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * 加载更多
     */
    override fun showMoreData(list: MutableList<ForumItemDetailBean>, haveMore: Boolean) {
        // Appends the next page; finishLoadMore only stops the loading footer and leaves load more
        // enabled.
        mAdapter.addData(list)
        if (haveMore) {
            srl_c_s_c.finishLoadMore()
        } else {
            srl_c_s_c.finishLoadMoreWithNoMoreData()
        }
    }
}
