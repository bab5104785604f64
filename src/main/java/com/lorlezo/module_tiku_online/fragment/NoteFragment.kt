/*
 * Shows notes as a tabbed ViewPager2 and drives an export mode for them through a
 * WrongQuestionViewModel scoped to the host activity. initView passes the arguments to the
 * presenter, which later calls setTabData with the tab titles and page fragments. The ExportHelper
 * callback and each page change decide whether the floating export button shows for the current
 * tab. The editChange LiveData switches between normal mode and export-edit mode, changing the
 * bottom bar and the title bar. Back presses leave edit mode first.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2

import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.NoteActivity
import com.lorlezo.module_tiku_online.contract.NoteContract
import com.lorlezo.module_tiku_online.helper.ExportHelper
import com.lorlezo.module_tiku_online.presenter.NotePresenter
import com.lorlezo.module_tiku_online.viewmodel.WrongQuestionViewModel
import com.wind.me.xskinloader.SkinManager

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_note_question.*

class NoteFragment : BasePresenterFragment<String, NoteContract.View, NoteContract.Presenter>(),
        NoteContract.View {

    // Arguments under "app_id" and "app_type" are read back through mPresenter.setConfigData in
    // initView.
    companion object {
        fun getInstance(appId: String?, appType: String?):NoteFragment {
            return NoteFragment().apply {
                val bundle = Bundle()
                bundle.putString("app_id", appId)
                bundle.putString("app_type", appType)
                arguments = bundle
            }
        }
    }
    private var mPresenter: NotePresenter = NotePresenter()
    // Scoped to the activity rather than this fragment, so every fragment of the same activity
    // that asks for WrongQuestionViewModel gets this instance and shares editChange, checkAll and
    // the submit events.
    private val viewModel: WrongQuestionViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(
                WrongQuestionViewModel::class.java)
    }
    // Starts at 0 to match the pager's first page, so the initial onPageSelected(0) is skipped by
    // the inequality check.
    var currentPosition = 0
    private var mAdapter: ViewPager2FragmentAdapter? = null
    var exportHelper: ExportHelper? = null
    // Makes the slide-in animation of the export button play at most once per fragment instance,
    // even though checkIsShowRandomBtn runs on every page change and every exit from edit mode.
    private var isShowExportAnim = false
    private var toLeftAnim: ObjectAnimator? = null
    private var toRightAnim: ObjectAnimator? = null
    override fun getPresenter(): NotePresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_note_question

    override fun initView() {
        // Must run before addListener, because init1 there reads appId and appType from the
        // presenter.
        mPresenter.setConfigData(arguments)
        exportHelper = ExportHelper(mActivity, 1)
        (mActivity as NoteActivity).setDefaultRightText("按时间", R.color.color_3982f7) {
            ARouterUtils.goToNoteListActivity("4",
                    "我的笔记", "by_time", "", "", "chapter", "1",
                    mPresenter.appId,
                    mPresenter.appType)
        }
        CommonUtils.setTabStyle(sliding_tabLayout, 0)
        initViewPager()
        addListener()
    }

    override fun initData() {
        // Entering edit mode shows the export bar, hides the floating button and shows a cancel
        // action. Leaving it resets the counter, hides the bar and re-evaluates the button for the
        // current page.
        viewModel.editChange.observe(this, Observer {
            if (it) {
                visible(ll_export_layout)
                gone(att_w_export)
                setExportTitleBar()
            } else {
                changeExportNum(0, 0)
                gone(ll_export_layout)
                checkIsShowRandomBtn(currentPosition)
                setRDTitleBar()
            }
        })
        // currentKey and currentTabName are the values that checkIsShowRandomBtn last matched for
        // a tab.
        viewModel.submitExportIds.observe(this, Observer {
            exportHelper?.showExportNote(mPresenter.currentKey,
                    mPresenter.currentTabName,
                    it.submitExportIds)
        })
    }

    private fun initViewPager() {
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view_pager.adapter = mAdapter
    }

    override fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        mAdapter?.setData(mFragmentList)
        sliding_tabLayout.setViewPager(view_pager, tabList.toTypedArray())
    }

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The else branch skips the check when leaving edit mode. Posting false reaches the
            // editChange observer, which already calls checkIsShowRandomBtn. postValue is
            // delivered later, so the value read here is still the old one.
            if (currentPosition != position) {
                currentPosition = position
                if (viewModel.editChange.value == true) {
                    viewModel.editChange.postValue(false)
                } else {
                    checkIsShowRandomBtn(position)
                }
                CommonUtils.setTabStyle(sliding_tabLayout, position)
            }
        }

    }

    private fun addListener() {
        view_pager.registerOnPageChangeCallback(onPageChangeListener)
        // The result may arrive at any time relative to the tab data, so the button state is
        // recomputed for whatever page is current when it does.
        exportHelper?.init1(mPresenter.appId, mPresenter.appType) { isUserExport, export_info ->
            mPresenter.isExport = isUserExport
            // A null list becomes empty, so no tab matches and the button stays hidden.
            mPresenter.export_info = export_info ?: ArrayList()
            checkIsShowRandomBtn(currentPosition)
        }
        rl_check.clickWithTrigger {
            viewModel.checkAll.postValue(true)
        }
        ll_export.clickWithTrigger {
            viewModel.submitReportClick.postValue(currentPosition)
        }
    }

    // Finds the export settings for the tab at position by key. If the position is out of range or
    // no entry matches, is_Export stays "0" and the button is hidden. In that case currentKey and
    // currentTabName keep their previous values.
    private fun checkIsShowRandomBtn(position: Int) {
        var is_Export = "0"
        if (mPresenter.tabList.size > position) {
            val bean = mPresenter.tabList[position]
            for (info in mPresenter.export_info) {
                if (info.key == bean.key) {
                    mPresenter.currentKey = info.key
                    is_Export = info.is_export
                    mPresenter.currentTabName = info.value
                    break
                }
            }
        }
        if (mPresenter.isExport && is_Export == "1") {//开关打开
            visible(att_w_export)
            if (!isShowExportAnim) {
                isShowExportAnim = true
                // translationX is in pixels. The button moves from 66 to -100 in 200 ms, then
                // onAnimationEnd moves it from -100 back to 0 over 500 ms, giving an
                // overshoot-and-settle effect.
                val animator = ObjectAnimator.ofFloat(att_w_export, "translationX", 66f,
                        -100f)
                animator.duration = 200
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        val animator =
                                ObjectAnimator.ofFloat(att_w_export, "translationX", -100f, 0f)
                        animator.duration = 500
                        animator.start()
                        toRightAnim = animator
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {}
                })
                animator.start()
                toLeftAnim = animator
            }
            // The click handler is set again on each check. With storage permission granted it
            // enters edit mode; without it a permission dialog is shown instead.
            att_w_export.clickWithTrigger {
                PermissionManager.storage(mActivity, {
                    //有权限
                    viewModel.editChange.postValue(true)
                }, {
                    //无权限
                    DialogHelper.showNeedPermissionDialog2(mActivity as Context, mActivity.resources.getString(R.string.permission_4)) {
                        it.dismiss()
                    }
                })
            }
        } else {
            gone(att_w_export)
        }
    }

    private fun setRDTitleBar() {
        (mActivity as NoteActivity).setHideRightText2()
    }

    private fun setExportTitleBar() {
        (mActivity as NoteActivity).setDefaultRightText2("取消", R.color.gray_333333) {
            viewModel.editChange.postValue(false)
        }
    }

    // Example: num 3 with allQuestionCount 3 shows "已选 3" and the selected icon. num 0 with count
    // 0 hides the counter and shows the unselected icon, because num > 0 is also required.
    fun changeExportNum(num: Int, allQuestionCount: Int) {
        if (num > 0) {
            tv_export_num.text = "（已选 $num 笔记）"
            visible(tv_export_num)
        } else {
            gone(tv_export_num)
        }
        if (num >= allQuestionCount && num > 0) {
            SkinManager.get().setViewBackground(cb_all, R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(cb_all, R.drawable.icon_select_no)
        }
    }

    override fun onDestroyView() {
        // Unregistered before super.onDestroyView while the synthetic view reference is still
        // resolvable. The ?. covers a view that is already null.
        view_pager?.unregisterOnPageChangeCallback(onPageChangeListener)
        super.onDestroyView()
        toLeftAnim?.cancel()
        toRightAnim?.cancel()
    }

    // While in edit mode it requests leaving edit mode and returns false. Otherwise it returns
    // true.
    fun onBackPressed(): Boolean {
        return if (viewModel.editChange.value == true) {
            viewModel.editChange.postValue(false)
            false
        } else {
            true
        }
    }
}
