/*
 * One page of news in DispensingNewsFragment. getInstance stores type, app id and app type as
 * arguments, which initView passes to the presenter. There are two lists: a top list filled by
 * showTopData and a paged list filled by showNewData and showMoreData. Pull-to-refresh, load-more
 * and the search action all call updateData with the trimmed search text. The boolean tells a
 * first page (false) from the next page (true). Tapping a row in either list opens its url in
 * WebViewActivity.
 */
package com.lorlezo.module_tiku.fragment

import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.RegulateAdapter
import com.lorlezo.module_tiku.contract.RegulateContract
import com.lorlezo.module_tiku.presenter.RegulatePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 新闻快递的一页（type 1、3、2）：置顶列表、搜索（type 1 无）和分页列表，点击打开原文
 */
class RegulateFragment : BasePresenterFragment<String, RegulateContract.View, RegulateContract.Presenter>(), RegulateContract.View {

    companion object {
        /**
         * Bundles the type and the nullable app id and type, which initView reads back with the
         * same keys.
         */
        fun getInstance(type: Int, appId: String?, appType: String?): RegulateFragment {
            val fragment = RegulateFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mPresenter = RegulatePresenter()
    /**
     * The paged list; its empty view and no-more state follow what the presenter returns.
     */
    private val mAdapter = RegulateAdapter()
    /**
     * The top list shares the row adapter type and click handling but is never paged.
     */
    private val mTopAdapter = RegulateAdapter()

    override fun getPresenter(): RegulatePresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_regulate

    /**
     * Looked up on each access, so these are only valid while the fragment's view exists.
     */
    private val refresh: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
    private val search: EditText get() = requireView().findViewById(R.id.et_search)

    override fun initView() {
        // The fallback applies only when arguments is null. A bundle without "type" yields
        // getInt's 0, not 1.
        mPresenter.setType(arguments?.getInt("type") ?: 1)
        mPresenter.setAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"))
        // One listener serves both lists. It reads the row from whichever adapter was tapped and
        // casts it to InformationData.
        val open = OnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as InformationData
            ARouter.getInstance().build("/module_model/WebViewActivity").withString("web_view_title", item.title)
                .withString("web_view_url", item.url).navigation()
        }
        mTopAdapter.setOnItemClickListener(open)
        mAdapter.setOnItemClickListener(open)
        requireView().findViewById<RecyclerView>(R.id.rv_top).linear().adapter(mTopAdapter)
        requireView().findViewById<RecyclerView>(R.id.rv_list).linear().adapter(mAdapter)
        // Refresh restarts from the first page with the current search text; load more asks for
        // the next page with that same text.
        refresh.setOnRefreshListener { mPresenter.updateData(search.text.toString().trim(), false) }
        refresh.setOnLoadMoreListener { mPresenter.updateData(search.text.toString().trim(), true) }
        // Any editor action, not only search, hides the keyboard and reloads from the first page.
        // Returning true consumes the event.
        search.setOnEditorActionListener { _, _, _ ->
            KeyboardUtils.hideSoftInput(search)
            mPresenter.updateData(search.text.toString().trim(), false)
            true
        }
    }

    override fun showSearch(visibility: Int) {
        search.visibility = visibility
    }

    /**
     * Replaces the list and ends the refresh animation. A page shorter than pageSize disables load
     * more: with pageSize 10, a page of 7 means no more data.
     */
    override fun showNewData(list: ArrayList<InformationData>) {
        mAdapter.setNewData(list)
        if (list.isEmpty()) mAdapter.setEmptyView(showNullDataView("暂无数据"))
        refresh.finishRefresh()
        refresh.setNoMoreData(list.size < mPresenter.pageSize)
    }

    /**
     * The presenter decides haveMore; false ends loading and disables further load-more until a
     * refresh.
     */
    override fun showMoreData(list: ArrayList<InformationData>, haveMore: Boolean) {
        mAdapter.addData(list)
        if (haveMore) refresh.finishLoadMore() else refresh.finishLoadMoreWithNoMoreData()
    }

    override fun showTopData(list: ArrayList<InformationData>) {
        mTopAdapter.setNewData(list)
    }
}
