/*
 * Shows a paged list of experience entries in a ViewPager2 page that loads lazily, driven by
 * ExperienceItemPresenter. The companion factory packs four ids into the arguments bundle. Loading
 * starts only when the page first becomes visible. Pull-to-refresh asks for page one and load-more
 * asks for the next page. The presenter answers through showData or showMoreData, which fill the
 * adapter and stop the refresh layout's spinners.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.ExperienceItemAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.ExperienceItemContract
import com.lorlezo.module_forum.presenter.ExperienceItemPresenter
import kotlinx.android.synthetic.main.fragment_experience_item.*

/**
 * The experience posts of one category (or my favourites, type "3"), paged; a tap opens the post.
 */
class ExperienceItemFragment : LazyBaseFragmentForVp2<String, ExperienceItemContract.View, ExperienceItemContract.Presenter>(),
    ExperienceItemContract.View {

    companion object {
        /**
         * Any of the four values may be null. They are stored under the keys cate_id, type, app_id
         * and app_type.
         */
        fun getInstance(cateId: String?, type: String?, appId: String?, appType: String?): ExperienceItemFragment {
            val fragment = ExperienceItemFragment()
            val b = Bundle()
            b.putString("cate_id", cateId)
            b.putString("type", type)
            b.putString("app_id", appId)
            b.putString("app_type", appType)
            fragment.arguments = b
            return fragment
        }
    }

    private val mPresenter = ExperienceItemPresenter()
    // Lazy, so mActivity is read on first use in initView rather than when the fragment is built.
    // The list starts empty and is replaced on the first load.
    private val mAdapter by lazy { ExperienceItemAdapter(mActivity, ArrayList()) }

    override fun getPresenter(): IPresenter<ExperienceItemContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_experience_item

    override fun initView() {
        super.initView()
        rv_experience_item.linear().adapter(mAdapter)
        // Only a logged-in user is routed to the detail screen. That screen gets the same app id
        // and type as this list, plus the id of the tapped item.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/module_forum/ExperienceItemDetailsActivity")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .withString("experience_id", mAdapter.data[position].id).navigation()
            }
        }
        // false asks for a fresh first page and true for the next page, matching the two callbacks
        // showData and showMoreData.
        srl_experience_item.setOnRefreshListener { mPresenter.getExperienceList(false) }
        srl_experience_item.setOnLoadMoreListener { mPresenter.getExperienceList(true) }
    }

    override fun onFragmentFirstVisible() {
        // The empty view is set before the first request, so an empty first page shows the
        // placeholder text.
        mAdapter.setEmptyView(showNullDataView("暂无数据"))
        mPresenter.getExperienceList(false)
    }

    override fun showData(list: MutableList<ExperienceBean>) {
        srl_experience_item.finishRefresh()
        // Only a full first page turns on load-more. For example, with pageSize 10, ten items
        // allow paging and seven items do not, because a short page means the list is complete.
        srl_experience_item.setEnableLoadMore(list.size >= mPresenter.pageSize)
        mAdapter.setNewData(list)
    }

    override fun showMoreData(list: MutableList<ExperienceBean>, isHaveMore: Boolean) {
        mAdapter.addData(list)
        // When no pages are left, the footer switches to its no-more-data state instead of just
        // stopping the spinner.
        if (isHaveMore) srl_experience_item.finishLoadMore() else srl_experience_item.finishLoadMoreWithNoMoreData()
    }
}
