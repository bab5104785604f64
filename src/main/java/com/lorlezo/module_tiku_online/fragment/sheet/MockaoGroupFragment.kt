/*
 * Lists a mock-contest category's exam sheets, letting the user filter by unlock state and open or
 * unlock a sheet. The app id and type from the fragment arguments are stored in
 * MockaoGroupPresenter, which supplies the category header, the list and the tab reset through the
 * contract.
 */
package com.lorlezo.module_tiku_online.fragment.sheet

import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.CategoryInfo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MockaoGroupAdapter
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean
import com.lorlezo.module_tiku_online.contract.MockaoGroupContract
import com.lorlezo.module_tiku_online.presenter.MockaoGroupPresenter

import kotlinx.android.synthetic.main.fragment_mockao_group.*

/**
 * 模考大赛组卷：按分类列出试卷，可按解锁状态筛选；未解锁的试卷需分享解锁。
 */
class MockaoGroupFragment : BasePresenterFragment<String, MockaoGroupContract.View, MockaoGroupContract.Presenter>(),
    MockaoGroupContract.View {

    val mPresenter = MockaoGroupPresenter()
    private val mAdapter = MockaoGroupAdapter()

    override fun getPresenter(): IPresenter<MockaoGroupContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_mockao_group

    override fun initView() {
        // Must run before any click, since opening a sheet reads appId and appType back from the
        // presenter.
        mPresenter.setAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"))
        rl_back.clickWithTrigger { finishActivity() }
        // Tab positions 0, 1 and 2 (all, unlocked, locked) are passed to getSelectData as they
        // are.
        stl_type.setTabData(arrayOf("全部", "已解锁", "未解锁"))
        stl_type.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mPresenter.getSelectData(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        mAdapter.setEmptyView(showNullDataView("暂无试卷"))
        mAdapter.setOnItemClickListener { _, _, position ->
            val sheet = mAdapter.data[position].t ?: return@setOnItemClickListener
            // Only the string "1" counts as unlocked; any other value, including null, goes to the
            // unlock flow.
            if (sheet.is_unlock == "1") {
                ARouterUtils.goSheetDetail(sheet.sheet_id, sheet.sheet_type, mPresenter.appId, mPresenter.appType, sheet.is_level)
            } else {
                // The second argument to unlock records how the sheet was unlocked: "2" after
                // market success, "1" after share success.
                UnlockHelper(mActivity).init(null).listener(object : UnlockHelper.Callback {
                    override fun onMarketSuccess() {
                        mPresenter.unlock(sheet.sheet_id, "2")
                    }

                    override fun onShareSuccess() {
                        mPresenter.unlock(sheet.sheet_id, "1")
                    }
                }).showUnlock()
            }
        }
        rv_list.linear().adapter(mAdapter)
    }

    override fun showSheetInfo(data: CategoryInfo) {
        tv_title.text = data.cate_title
        iv_bg.load(data.bg_img)
    }

    override fun mockaoList(list: MutableList<MockaoGroupBean>) {
        mAdapter.setList(list)
    }

    override fun resetSelect() {
        // Puts the filter back to "all" (tab 0).
        stl_type.currentTab = 0
    }
}
