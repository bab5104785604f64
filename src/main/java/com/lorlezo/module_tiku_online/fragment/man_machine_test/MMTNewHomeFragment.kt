/*
 * Shows the man-machine test home screen: a tab strip sits over a ViewPager2 whose pages are child
 * fragments that MMTHomePresenter supplies through showMMTTypeList. initView must run before that
 * callback, because it attaches the lazily built adapter to the pager. The header's review entry
 * opens the review-papers route with the presenter's appId and appType. A "commit_mmt_success"
 * event repeats the first-visible loading path.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.MMTHomeContract
import com.lorlezo.module_tiku_online.presenter.MMTHomePresenter
import kotlinx.android.synthetic.main.fragment_mmt_home.*

/**
 * 人机测试首页
 */
class MMTNewHomeFragment : LazyBaseFragmentForVp2<String, MMTHomeContract.View, MMTHomeContract.Presenter>(), MMTHomeContract.View {

    var mPresenter = MMTHomePresenter()

    // Built on first access and bound to this fragment's child fragment manager and lifecycle, so
    // the pages live as children of this fragment.
    private val mAdapter by lazy {
        ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
    }

    override fun initLayoutId() = R.layout.fragment_mmt_home

    override fun getPresenter(): IPresenter<MMTHomeContract.View> = mPresenter

    override fun initView() {
        rl_title_layout.topNewMarginStatusBarHeight()
        view_pager.adapter = mAdapter
        iv_back.clickWithTrigger { finishActivity() }
        iv_des.clickWithTrigger { ARouter.getInstance().build("/online/MMTDescribeActivity").navigation() }
        // Tapping review does nothing when the user is not logged in; otherwise the presenter's
        // current appId and appType go along as extras.
        xrl_review.clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/online/ReviewPapersActivity").withString("app_id", mPresenter.appId).withString("app_type", mPresenter.appType).navigation()
            }
        }
    }

    // Fills the pager before binding the tabs so the tab layout finds the pages; each title pairs
    // with the fragment at the same index.
    override fun showMMTTypeList(list: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        mAdapter.setData(mFragmentList)
        sliding_tabLayout.changeGroupLeftPadding(4F)
        sliding_tabLayout.setViewPager(view_pager, list.toTypedArray())
    }

    // The review entry and the description icon are always shown or hidden together.
    fun showReview(isShow: Boolean) {
        if (isShow) {
            xrl_review.visible()
            iv_des.visible()
        } else {
            xrl_review.gone()
            iv_des.gone()
        }
    }

    // After a test is submitted, postEventResume is requested; when onEventResume runs, it repeats
    // the first-visible loading.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "commit_mmt_success" -> {
                postEventResume()
            }
            "night_mode_change" -> {
            }
        }
    }

    override fun onEventResume() {
        onFragmentFirstVisible()
    }

    companion object {
        /**
         * Stores appId and appType in the arguments under "app_id" and "app_type"; null values are
         * stored as null.
         */
        fun newInstance(appId: String?, appType: String?): MMTNewHomeFragment {
            val fragment = MMTNewHomeFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
