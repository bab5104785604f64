/*
 * Runs a forum comment search screen with a search box, history tags, hot suggestions, category
 * tabs and a paged result list. Query text, history and tabs live in an activity-scoped
 * ForumSearchViewModel. A typed or tapped query is saved to history and posted to its search
 * LiveData, whose observer asks the presenter for results. A tab change skips history and calls
 * the presenter directly. The presenter answers through showRefreshData and showMoreData, which
 * swap the history panel for the results and drive the load-more footer.
 */
package com.lorlezo.module_forum.fragment

import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AdapterCircleSearchHot
import com.lorlezo.module_forum.adapter.AdapterForumSearchComment
import com.lorlezo.module_forum.contract.CircleSearchCommentContract
import com.lorlezo.module_forum.presenter.CircleSearchCommentPresenter
import com.lorlezo.module_forum.viewmodel.ForumSearchViewModel
import com.lorlezo.module_forum.widget.PopForumAllTab
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.fragment_circle_search_child.*
import kotlinx.android.synthetic.main.item_circle_search_history_tag.view.*

import kotlin.collections.getOrNull

class CircleSearchCommentFragment : RealVisibleHintBaseFragment<String, CircleSearchCommentContract.View, CircleSearchCommentContract.Presenter>(), CircleSearchCommentContract.View {
    override fun initLayoutId(): Int {
        return R.layout.fragment_circle_search_child
    }

    private var tabPop: PopForumAllTab? = null
    /**
     * Kept in a field so getPresenter and every request in this fragment use the same presenter
     * instance.
     */
    private var mPresenter = CircleSearchCommentPresenter()
    /**
     * Scoped to the activity, so every fragment of that activity gets this same instance and
     * shares its query, history, hot list and tabs.
     */
    private val mForumSearchViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumSearchViewModel::class.java)
    }
    private val mInflater by lazy { LayoutInflater.from(mActivity) }
    private val mAdapter by lazy { AdapterForumSearchComment() }
    override fun getPresenter() = mPresenter

    override fun initView() {
        srl_c_s_c.setOnLoadMoreListener {
            // getOrNull gives null instead of throwing when the tab list is missing or shorter
            // than the selected index; emptyWithDefault is then given "0" as the category id.
            val id = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id
            val categoryId = id.emptyWithDefault("0")
            mPresenter.loadMoreCircleSearchList(mForumSearchViewModel.configId,categoryId)
        }
        iv_c_s_c_tab_more.clickWithTrigger {
            val categoryId = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id.emptyWithDefault("0")
            // tabPop stays null until showForumTabs has received a non-empty tab list, so before
            // that this click does nothing; otherwise the popup gets the latest tabs first.
            tabPop?.tabs = mForumSearchViewModel.childTab.value ?: arrayListOf()
            tabPop?.setCurrentTabId(categoryId)
            tabPop?.showPopupWindow(ll_c_s_c_search)
        }
        sv_c_s_c.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                sv_c_s_c.clearFocus()
                searchContent(query)
                // Returning false leaves SearchView's own submit handling in place after the
                // search has started.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Each keystroke goes to the shared LiveData; the observer in initData writes it
                // back without submitting and shows history when the text is blank.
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
            changeHistoryData(arrayListOf())
        }
        slt_c_s_c.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Re-runs the current query for the new category through the tag-change path, so
                // history is not written.
                searchContent(sv_c_s_c.query.toString(), true)
            }

        })

        rv_c_s_c.linear().adapter(mAdapter)


        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!UserUtils.isLogin()) {
                return@setOnItemClickListener
            }
            val item = adapter.getItem(position) as ForumCommentBean
            ARouter.getInstance()
                    .build("/module_forum/ForumItemDetailsActivity")
                    .withString("circle_id", item.circle_id)
                    .navigation()
        }
        rv_c_s_c_hot.linear().adapter(AdapterCircleSearchHot().apply {
            setOnItemClickListener { _, _, position ->
                getData().getOrNull(position)?.title?.let {
                    // Passing true submits, so a hot item follows the same onQueryTextSubmit path
                    // as a typed query.
                    sv_c_s_c.setQuery(it, true)
                    sv_c_s_c.clearFocus()

                }
            }
        })
    }

    override fun initData() {
        super.initData()

        // The shared ViewModel is scoped to the activity and observed with the view lifecycle as
        // owner, so these observers end with this fragment's view. Passing false to setQuery only fills
        // the box without submitting.
        mForumSearchViewModel.queryTextChange.observe(viewLifecycleOwner, Observer {
            sv_c_s_c.setQuery(it, false)
            // A blank or whitespace-only query hides the results and brings the history panel
            // back.
            if (it?.trim().isNullOrEmpty()) {
                ll_c_s_c_content.gone()
                nsv_c_s_c_history.visible()
            }
        })
        mForumSearchViewModel.search.observe(viewLifecycleOwner, Observer {
            sv_c_s_c.setQuery(it, false)
            // The request uses the category of the tab selected when the search value arrives.
            val categoryId = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id.emptyWithDefault("0")
            mPresenter.getCircleSearchList(mForumSearchViewModel.configId, categoryId, it)
        })
        mForumSearchViewModel.searchHistory.observe(viewLifecycleOwner, Observer {
            changeHistoryData(it)
        })
        mForumSearchViewModel.childTab.observe(viewLifecycleOwner, Observer{
            // indexOfFirst gives -1 when the presenter's current category is not in the new list;
            // showForumTabs turns that into 0.
            val currentCategoryIndex = it.indexOfFirst { bean ->
                bean.id == mPresenter.currentCategoryId
            }
            showForumTabs(it,currentCategoryIndex)
        })
        // Renders the tabs and history already held in the shared state, starting on the first
        // tab.
        showForumTabs(mForumSearchViewModel.childTab.value,0)
        changeHistoryData(mForumSearchViewModel.searchHistory.value)
        // The hot list is read once here and not observed, so later changes to searchHot do not
        // reach this view.
        mForumSearchViewModel.searchHot.value.apply {
            if (isNullOrEmpty()) {
                tv_c_s_c_hot.gone()
                rv_c_s_c_hot.gone()
            } else {
                (rv_c_s_c_hot.adapter as? AdapterCircleSearchHot)?.setNewData(this)
                tv_c_s_c_hot.visible()
                rv_c_s_c_hot.visible()
            }
        }
    }

    override fun refreshForumTabs(childTab: List<ForumChildTabBean>, tabIndex: Int) {
        // Tabs from the presenter go through the ViewModel, so the childTab observer redraws them
        // in every observer of that LiveData.
        mForumSearchViewModel.childTab.postValue(childTab)
    }

    override fun showForumTabs(childTab: List<ForumChildTabBean>?, tabIndex: Int) {

        if (childTab.isNullOrEmpty()) {
            rl_c_s_c_tab.gone()
        } else {
            val mTitles = ArrayList<String>()
            for (x in childTab) {
                mTitles.add(x.title ?: "")
            }
            // The popup is built once, from the first tab list; later lists reach it through the
            // tabs assignment before it is shown.
            if (tabPop == null) {
                tabPop = PopForumAllTab(mActivity, childTab).apply {
                    setPopupGravity(Gravity.BOTTOM)
                    setAlignBackground(true)
                    // A tab change made inside the popup is handed to the presenter together with
                    // the current config id.
                    setTabChangeLis { tabs, id ->
                        mPresenter.changeTabForPop(mForumSearchViewModel.configId, id, tabs)
                    }
                    // Choosing a tab in the popup selects the same index on the strip and repeats
                    // the query for that category.
                    setTabClickLis { it, _ ->
                        slt_c_s_c.setCurrentTab(it)
                        sv_c_s_c.clearFocus()
                        searchContent(sv_c_s_c.query.toString(), true)
                    }
                }
            }
            slt_c_s_c.setNewData(mTitles)
            // Posting defers the selection until the strip has taken the new titles; maxOf maps -1
            // to the first tab.
            slt_c_s_c.post {
                slt_c_s_c.currentTab = maxOf(tabIndex, 0)
            }
            rl_c_s_c_tab.visible()
        }
    }

    private fun setHistoryData(list: List<String>) {
        val tagAdapter = object : TagAdapter<String>(list) {
            override fun getView(parent: FlowLayout, position: Int, bean: String): View? {
                val view = mInflater.inflate(R.layout.item_circle_search_history_tag, parent, false)
                view.tv_search_history_tag.apply {
                    // Labels longer than 10 characters are cut, e.g. a 12-character entry shows
                    // its first 10 characters followed by "...".
                    text = if (bean.length > 10) {
                        "${bean.subSequence(0, 10)}..."
                    } else {
                        bean
                    }
                }
                return view

            }
        }

        fl_c_s_c_history.setMaxLines(3)
        fl_c_s_c_history.setOnTagClickListener { view, position, parent ->
            sv_c_s_c.setQuery(list.getOrNull(position), true)
            sv_c_s_c.clearFocus()
            // Returning true marks the tag click as handled.
            true
        }
        fl_c_s_c_history.adapter = tagAdapter
    }

    private fun changeHistoryData(list: List<String>?) {
        if (list.isNullOrEmpty()) {
            ll_c_s_c_history.gone()
            fl_c_s_c_history.gone()
        } else {
            setHistoryData(list)
            ll_c_s_c_history.visible()
            fl_c_s_c_history.visible()
        }
    }

    private fun searchContent(content: String?, isTagChange: Boolean = false) {
        // The keyword is trimmed only for the blank check and the history entry; blank input shows
        // a short toast and stops.
        val keyword = content?.trim()
        if (keyword.isNullOrEmpty()) {
            ToastUtils.showShort("请输入要搜索的内容")
            return
        }
        // Clearing the list with the empty view off keeps the empty placeholder from showing while
        // the request is pending.
        mAdapter.isUseEmpty(false)
        mAdapter.setNewData(arrayListOf())
        if (isTagChange) {
            val id = mForumSearchViewModel.childTab.value?.getOrNull(slt_c_s_c.getCurrentTab())?.id
            val categoryId = id.emptyWithDefault("0")
            // A tab change sends the text as typed, not trimmed, straight to the presenter.
            mPresenter.getCircleSearchList(mForumSearchViewModel.configId, categoryId, content)
        } else {
            TiKuOnLineHelper.setCircleSearchHistory(keyword, mForumSearchViewModel.configId)
            // History is read back after saving, and the new list is posted so the history
            // observer rebuilds the tags.
            mForumSearchViewModel.searchHistory.postValue(TiKuOnLineHelper.getCircleSearchHistory(mForumSearchViewModel.configId))
            // The search observer makes the actual request, so this call and a tab change both end
            // in getCircleSearchList.
            mForumSearchViewModel.search.postValue(content)
        }
    }

    override fun showRefreshData(list: MutableList<ForumCommentBean>, haveMore: Boolean) {
        ll_c_s_c_content.visible()
        nsv_c_s_c_history.gone()
        mAdapter.setNewData(list)
        mAdapter.isUseEmpty(true)
        // The empty view is attached only once, on the first empty result, because emptyViewCount
        // is checked before adding it.
        if (list.isEmpty() && mAdapter.emptyViewCount < 1) {
            mAdapter.setEmptyView(
                    R.layout.empty_forum_search_adapter,
                    rv_c_s_c
            )
        }
        // resetNoMoreData lets load-more work again after an earlier search had reached its end.
        if (haveMore) {
            srl_c_s_c.resetNoMoreData()
        } else {
            srl_c_s_c.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showMoreData(list: MutableList<ForumCommentBean>, haveMore: Boolean) {
        // Further pages are appended below the rows already in the list.
        mAdapter.addData(list)
        if (haveMore) {
            srl_c_s_c.finishLoadMore()
        } else {
            srl_c_s_c.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The tab popup is closed on configuration changes such as rotation.
        tabPop?.dismiss()
    }

}
