/*
 * Hosts tabbed pages of collected questions in a ViewPager2 and, for the selected tab, toggles the
 * host activity's "组题" right icon and the shared report/export flag. The presenter supplies tab
 * titles and child fragments through setTabData, and the QuestionTab list through showRandomBtn.
 * ExportHelper's callback stores the export permission and per-tab export info on the presenter.
 * Tab or page changes update currentPosition, then either leave edit mode or call
 * checkIsShowRandomBtn. Report and export requests pass through WrongQuestionViewModel.
 */
package com.lorlezo.module_tiku_online.fragment

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.CollectionQuestionContract
import com.lorlezo.module_tiku_online.helper.ExportHelper
import com.lorlezo.module_tiku_online.presenter.CollectionQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.WrongQuestionViewModel

import kotlinx.android.synthetic.main.fragment_wrong_collect_question.*

class CollectionQuestionFragment :
    RealVisibleHintBaseFragment<String, CollectionQuestionContract.View, CollectionQuestionContract.Presenter>(),
    CollectionQuestionContract.View {

    private var mPresenter = CollectionQuestionPresenter()
    private var mAdapter: ViewPager2FragmentAdapter? = null
    var questionTab: MutableList<QuestionTab>? = null
    override fun getPresenter(): CollectionQuestionPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_wrong_collect_question
    }

    // Obtained from the host activity's ViewModelStore, so this state is shared with any other
    // fragment in the same activity that uses the activity as its owner.
    val viewModel: WrongQuestionViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner)[WrongQuestionViewModel::class.java]
    }
    private var currentPosition = 0

    override fun initView() {
        // Must run before addListener, which calls init1 on this helper; with a null helper the
        // safe call would skip export setup.
        exportHelper = ExportHelper(mActivity, 2)
        initViewPager()
        addListener()
    }

    override fun initData() {
        // A report click first asks for storage permission; granting it turns on edit mode, while
        // refusing it shows a dialog whose action dismisses the permission window.
        viewModel.reportClick.observe(this, {
            PermissionManager.storage(mActivity as Activity,
                {
                    viewModel.editChange.postValue(true)
                },
                { window ->
                    DialogHelper.showNeedPermissionDialog2(
                        mActivity,
                        mActivity.resources.getString(R.string.permission_4)
                    ) {
                        window.dismiss()
                    }
                })
        })
        viewModel.checkShowRandom.observe(this, {
            // Only the resumed fragment reacts, so a fragment that is not resumed cannot set the
            // shared icon from its own tab.
            if (isResumed) {
                checkIsShowRandomBtn()
            }
        })
        // The key and tab name come from the last export_info match in checkIsShowRandomBtn; 2
        // matches the value given to ExportHelper.
        viewModel.submitExportIds.observe(this, {
            ARouter.getInstance()
                .build("/online/ExportQuestionActivity")
                .withString("app_id", mPresenter.appId)
                .withString("app_type", mPresenter.appType)
                .withString("tab_key", mPresenter.currentKey)
                .withString("tab_name", mPresenter.currentTabName)
                .withString("chapter_id", it.submitExportIds)
                .withString("EXPORT_S_CUT", it.popCutStr)
                .withString("EXPORT_S_TYPE", it.popTypeStr)
                .withString("EXPORT_S_WRONG", it.popWrongStr)
                .withString("EXPORT_S_YEAR", it.popYearStr)
                .withInt("from_type_", 2)
                .navigation()
        })
    }

    override fun setTabData(tabList: ArrayList<String>, mFragmentList: MutableList<Fragment>) {
        mAdapter?.setData(mFragmentList)
        sliding_tabLayout.setViewPager(view_pager, tabList.toTypedArray())
        // With a single tab the strip is hidden, but the pager still shows that page.
        if (tabList.size == 1) {
            sliding_tabLayout.gone()
        } else {
            sliding_tabLayout.visible()
        }
    }

    private fun initViewPager() {
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view_pager.adapter = mAdapter
    }

    private fun addListener() {
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Ignores a page callback for the position already stored, for example one already
                // set by onTabSelect.
                if (currentPosition != position) {
                    currentPosition = position
                    // While edit mode is on, switching pages only turns it off; the buttons are
                    // not refreshed on that path.
                    if (viewModel.editChange.value == true) {
                        viewModel.editChange.postValue(false)
                    } else {
                        checkIsShowRandomBtn()
                    }
                }
            }
        })
        sliding_tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPosition = position
                if (viewModel.editChange.value == true) {
                    viewModel.editChange.postValue(false)
                } else {
                    checkIsShowRandomBtn()
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        (mActivity as BaseFragmentActivity).setDefaultRightText(
            "组题",
            R.color.color_333333, {
                ARouter.getInstance().build("/online/RandomActivity")
                    .withString("wrong_type", "collect")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation()
            });
        exportHelper?.init1(mPresenter.appId, mPresenter.appType) { isExport, export_info ->
            mPresenter.isExport = isExport
            // A null list becomes empty, so the lookup in checkIsShowRandomBtn finds no match and
            // exporting stays off.
            mPresenter.export_info = export_info ?: mutableListOf()
            checkIsShowRandomBtn()
        }
    }

    var exportHelper: ExportHelper? = null

    var tab_key = ""
    var tab_type = ""

    // Example: tab 1 has is_show "1" and type "5", so isShow is true; if export_info has its key
    // with is_export "1" and isExport is true, isShowReport becomes true. A null list or an
    // out-of-range position yields false for both.
    fun checkIsShowRandomBtn() {
        var isShow = false
        var is_export = "0"
        questionTab?.let {
            if (it.size > currentPosition) {
                val tab = it[currentPosition]
                isShow =
                    "1" == tab.is_show && ("4" == tab.type || "5" == tab.type || "7" == tab.type || "6" == tab.type)
                // The first entry with the tab's key wins; with no match, currentKey and
                // currentTabName keep the previous tab's values and is_export stays "0".
                for (item in mPresenter.export_info) {
                    if (item.key == tab.key) {
                        mPresenter.currentKey = item.key
                        is_export = item.is_export
                        mPresenter.currentTabName = item.value
                        break
                    }
                }
                tab_key = tab.key
                tab_type = tab.type
            }
        }
        if (mPresenter.isExport && "1" == is_export) {
            viewModel.isShowReport.postValue(true)
        } else {
            viewModel.isShowReport.postValue(false)
        }
        setRandomBtnState(isShow)
    }

    private fun setRandomBtnState(isShow: Boolean) {
        if (isShow) {
            (mActivity as BaseFragmentActivity).setShowRightIcon()
        } else {
            (mActivity as BaseFragmentActivity).setHideRightIcon()
        }
    }

    // Only stores the list; the buttons are refreshed on the next tab change, checkShowRandom
    // event or export callback.
    override fun showRandomBtn(questionTab: MutableList<QuestionTab>) {
        this.questionTab = questionTab

    }

    companion object {
        /**
         * The arguments use the keys "app_id" and "app_type".
         */
        fun getInstance(appId: String, appType: String): CollectionQuestionFragment {
            val fragment = CollectionQuestionFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun changeExportNum(num: Int, allQuestionCount: Int) {
        val fragment = parentFragment
        // Does nothing unless the parent fragment is a CollectionFragment.
        if (fragment != null && fragment is CollectionFragment) {
            fragment.changeExportNum(num, allQuestionCount)
        }
    }

    fun reportQuestion() {
        // Posts the current page index so observers can act on that tab.
        viewModel.submitReportClick.postValue(currentPosition)
    }
}
