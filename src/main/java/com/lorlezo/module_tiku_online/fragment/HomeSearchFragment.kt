/*
 * Keeps the search text in the view, exposed as keyWords for the contract, while
 * HomeSearchPresenter does the refreshing and paging and reports back through refreshSuccess,
 * loadMoreSuccess, showSearchResult and showSearchAd. Tapping a result converts it to a question
 * bean, makes it the only entry of the shared question list and routes to the detail screen.
 */
package com.lorlezo.module_tiku_online.fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.HomeSearchAdapter
import com.lorlezo.module_tiku_online.contract.HomeSearchContract
import com.lorlezo.module_tiku_online.presenter.HomeSearchPresenter
import kotlinx.android.synthetic.main.fragment_home_search.*

/**
 * Search of the current bank's questions: the words typed are matched in the questions' text, the
 * matches highlighted; a result opens the question.
 */
class HomeSearchFragment : BasePresenterFragment<String, HomeSearchContract.View, HomeSearchContract.Presenter>(), HomeSearchContract.View {

    private val mPresenter = HomeSearchPresenter()
    private val mAdapter by lazy { HomeSearchAdapter() }

    override fun getPresenter(): IPresenter<HomeSearchContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_home_search

    // Read afresh from the edit text on each access, so every read gives the current input,
    // trimmed.
    override val keyWords: String
        get() = et_search.text.toString().trim()

    override fun initView() {
        ll_title_bar.topNewMarginStatusBarHeight()
        iv_back.clickWithTrigger { mActivity.finish() }
        recycler_result.linear().adapter(mAdapter)
        mAdapter.setItemClick { goToQuestion(it) }
        refreshLayout.setOnRefreshListener { mPresenter.refreshData() }
        refreshLayout.setOnLoadMoreListener { mPresenter.loadMoreData() }
        tv_search.clickWithTrigger {
            // Empty input only shows a toast; otherwise autoRefresh fires the refresh listener, so
            // the search button and a pull to refresh both end in refreshData.
            if (keyWords.isEmpty()) ToastUtils.showShort("请输入要搜索的内容") else refreshLayout.autoRefresh()
        }
    }

    override fun refreshSuccess() {
        refreshLayout.finishRefresh()
    }

    override fun loadMoreSuccess(isHaveMore: Boolean) {
        // With no more pages the footer goes into its no-more-data state, which stops further
        // load-more calls until the layout is reset.
        if (isHaveMore) refreshLayout.finishLoadMore() else refreshLayout.finishLoadMoreWithNoMoreData()
    }

    override fun showSearchResult(list: MutableList<OnlineQuestionBean>) {
        // The empty view is attached on the first result only, so nothing shows as empty before
        // any search, and an empty answer then shows the no-results text.
        if (!mAdapter.hasEmptyView()) mAdapter.setEmptyView(showNullDataView("没有搜到相关题目"))
        // Splits on single spaces and drops blanks, e.g. "a  b" gives ["a", "", "b"] and then
        // ["a", "b"], so each word is matched on its own.
        mAdapter.setSearchContent(keyWords.split(" ").filter { it.isNotEmpty() }.toMutableList())
        mAdapter.setList(list)
    }

    override fun showSearchAd(list: List<ItemAdBean>?) {
        // Only the first ad is used; a null or empty list hides the image.
        val ad = list?.firstOrNull()
        if (ad == null) {
            iv_search_ad.gone()
            return
        }
        iv_search_ad.visible()
        GlideApp.with(mActivity).load(ad.and_img_url).into(iv_search_ad)
        iv_search_ad.clickWithTrigger { ADJumpUtils.jumpActivityNew(ad.and_url ?: "", "1", mActivity) }
    }

    private fun goToQuestion(item: OnlineQuestionBean) {
        // A null or empty tab_key falls back to "chapter", and an empty tab_type is derived from
        // that key, so a result lacking both still routes as a chapter question.
        val tabKey = item.tab_key.takeUnless { it.isNullOrEmpty() } ?: "chapter"
        val tabType = item.tab_type.takeUnless { it.isNullOrEmpty() } ?: TiKuOnLineHelper.changeTabKeyToType(tabKey)
        // If the conversion gives null, the tap does nothing.
        val question = TransUtils.onlineQuestionBeanToQuestionBean(mPresenter.appType, mPresenter.appId,
                UserUtils.getUserIDByAppId(mPresenter.appId), tabKey, tabType, item) ?: return
        // Replaces the shared question list with just this question before navigating.
        QuestionConstants.setQuestionList(arrayListOf(question))
        ARouterUtils.getDetailRoute(title = item.chapter_title ?: "", app_id = mPresenter.appId, app_type = mPresenter.appType,
                chapter_id = item.chapter_id, chapter_parent_id = item.chapter_parent_id, tab_type = tabType, tab_key = tabKey).navigation()
    }
}
