/*
 * Shows a list of system messages with pull-to-refresh and load-more. The first time the fragment
 * becomes visible, it starts a refresh automatically. That refresh runs the same listener a manual
 * pull does, which asks the presenter for data. The presenter answers through showMessageData with
 * the list, and through refreshSuccess or loadMoreSuccess to close the matching indicator. Its
 * noMore flag decides whether the footer shows that no further pages exist.
 */
package com.lorlezo.module_my.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.SystemMyssageAdapter
import com.lorlezo.module_my.contract.SystemMessageContract
import com.lorlezo.module_my.presenter.SystemMessagePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SystemMessageFragment : RealVisibleHintBaseFragment<String, SystemMessageContract.View, SystemMessageContract.Presenter>(), SystemMessageContract.View {

    private var mPresenter: SystemMessagePresenter = SystemMessagePresenter()
    override fun getPresenter() = mPresenter

    /**
     * initView attaches this adapter, and showMessageData replaces its data.
     */
    private var mAdapter: SystemMyssageAdapter = SystemMyssageAdapter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_system_message
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.system_message_recycleview).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.system_message_recycleview).adapter = mAdapter
        // Inflated with no parent; the adapter shows it whenever its list is empty.
        val empty_view: View = layoutInflater.inflate(R.layout.null_data, null)
        mAdapter.setEmptyView(empty_view)
        // Pulling down asks the presenter for fresh data. refreshSuccess later stops the header
        // animation.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.refreshData()
        }
        // Scrolling to the end asks the presenter for the next page. loadMoreSuccess then closes
        // the footer.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
    }

    override fun refreshSuccess() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Waits 100 ms, then animates the header for 250 ms at drag rate 1.0. Because
        // animationOnly is false, this also fires the refresh listener, so the first load happens
        // without a user gesture.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100, 250, 1.0f, false)
    }

    override fun loadMoreSuccess() {
        // noMore is read after the presenter finishes loading. If it is true, the footer shows the
        // no-more-data state instead of simply closing.
        if (mPresenter.noMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }

    override fun showMessageData(mList: ArrayList<HomeMessageItemBean>) {
        // Replaces the whole list rather than appending.
        mAdapter.setNewData(mList)
    }

}
