/*
 * Runs a searchable, paged school list on SchoolListPresenter and SchoolListAdapter. Search,
 * refresh and load-more go to the presenter, which answers through showSchoolList with page flags.
 * An unlocked school opens the major detail screen. A locked school opens a share sheet, and a
 * finished share or market action calls unLock with a type, after which unLockSuccess redraws the
 * list.
 */
package com.lorlezo.module_fushi.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.SchoolListAdapter
import com.lorlezo.module_fushi.contract.SchoolListContract
import com.lorlezo.module_fushi.presenter.SchoolListPresenter
import kotlinx.android.synthetic.main.fragment_school_list.*

/**
 * 初试报考院校列表：按校名搜索，已解锁的院校进入招生详情
 */
class SchoolListFragment : BasePresenterFragment<String, SchoolListContract.View, SchoolListContract.Presenter>(), SchoolListContract.View {

    var mPresenter = SchoolListPresenter()
    private val mAdapter = SchoolListAdapter()
    // One helper is reused for every locked school, so each tap sets its title, content and
    // listener again.
    private val unlockHelper by lazy { UnlockHelper(mActivity) }

    override fun getPresenter(): IPresenter<SchoolListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_school_list

    override fun initView() {
        rv_school.layoutManager = LinearLayoutManager(mActivity)
        rv_school.adapter = mAdapter
        // A row tap and the adapter's own item callback both lead to openSchool.
        mAdapter.setOnItemClickListener { _, _, position -> openSchool(mAdapter.data[position]) }
        mAdapter.setOnItemClick { openSchool(it) }
        // The search text is trimmed before it is sent.
        tv_search.clickWithTrigger { mPresenter.search(et_search.text.toString().trim()) }
        srl_school.setOnRefreshListener { mPresenter.refresh() }
        srl_school.setOnLoadMoreListener { mPresenter.loadMore() }
    }

    private fun openSchool(item: ReTestSchoolItemData) {
        // Only "1" counts as unlocked; any other value, null included, takes the share path.
        if (item.is_unlock == "1") {
            ARouter.getInstance().build("/module_fushi/SchoolMajorDetailActivity")
                    .withString("school_id", item.school_id)
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation()
        } else {
            unlockHelper.setHideTitle("分享解锁").shareQQAndWx("", item.school_title, item.publicity, "", "", "", false)
                    .listener(object : UnlockHelper.Callback {
                        override fun onShareSuccess() {
                            // A finished share unlocks with type "1", and a market action with
                            // type "2".
                            mPresenter.unLock(item, "1")
                        }

                        override fun onMarketSuccess() {
                            mPresenter.unLock(item, "2")
                        }
                    }).showUnlock()
        }
    }

    override fun showSchoolList(list: List<ReTestSchoolItemData>, isFirstPage: Boolean, hasMore: Boolean) {
        // The current search text is handed to the adapter with every page, first or later.
        mAdapter.setSearchContent(et_search.text.toString().trim())
        if (isFirstPage) {
            mAdapter.setNewData(list.toMutableList())
            srl_school.finishRefresh()
        } else {
            mAdapter.addData(list)
            srl_school.finishLoadMore()
        }
        // Runs after either branch, so a first page with nothing more to load also shows the
        // no-more-data footer.
        if (!hasMore) srl_school.finishLoadMoreWithNoMoreData()
    }

    override fun unLockSuccess(item: ReTestSchoolItemData) {
        // Every row is redrawn rather than just the one item.
        mAdapter.notifyDataSetChanged()
    }
}
