/*
 * Shows a list of questions, with an edit mode for moving selected ones back out of it. The
 * presenter fills the list through showQuestions. Outside edit mode, tapping a row stores the
 * whole list and the presenter's material list in QuestionConstants and opens the detail route at
 * that index. The toolbar's right-hand text toggles edit mode through changeEditStatus, which
 * flips mAdapter.isEdit and shows the bottom bar with select-all and confirm. Confirm sends the
 * checked beans to the presenter, and both clearSuccess and clearFail leave edit mode again. The
 * rl_all view's tag records whether everything is checked: 1 means all checked, and 0 means not.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.CutQListAdapter
import com.lorlezo.module_tiku_online.contract.CutQuestionListContract
import com.lorlezo.module_tiku_online.presenter.CutQuestionListPresenter
import com.wind.me.xskinloader.SkinManager

import io.reactivex.functions.Consumer

class CutQuestionListFragment : BasePresenterFragment<String, CutQuestionListContract.View,
        CutQuestionListContract.Presenter>(), CutQuestionListContract.View {

    /**
     * Returned by getPresenter. It also supplies the app, chapter and tab values used when opening
     * the detail route.
     */
    private var mPresenter = CutQuestionListPresenter()

    private var mAdapter = CutQListAdapter()

    override fun getPresenter(): CutQuestionListPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_cut_question_list


    /**
     * The right-hand text starts with the edit label, and its click handler is the only toolbar
     * entry point into changeEditStatus.
     */
    override fun initView() {
        super.initView()
        (mActivity as BaseFragmentActivity).setDefaultRightText(
                "编辑",
                R.color.color_333333,
                Consumer {
                    changeEditStatus()
                }
        )
        addListener()
        initRecycleView()
    }

    private fun addListener() {
        requireView().findViewById<RelativeLayout>(R.id.rl_all).clickWithTrigger {
            // The tag is read as the current select-all state, so the tap inverts it. With tag 1
            // this passes false and unchecks everything; with 0 or no tag it checks everything.
            val b = requireView().findViewById<RelativeLayout>(R.id.rl_all).tag != 1
            mAdapter.setCheckAll(b)
            for (i in 0 until mAdapter.itemCount) {
                if (mAdapter.itemCount > i) {
                    mAdapter.notifyItemChanged(i, false)
                }
            }
        }
        // The adapter reports the checked count and an all-checked flag here, and changeCheckNum
        // keeps the button label, the rl_all tag and the icon in step with them.
        mAdapter.setCheckChangeLis { checkNum, isAllCHeck ->
            changeCheckNum(checkNum, isAllCHeck)
        }
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // In edit mode a tap only toggles that row's check state and never navigates.
                if (mAdapter.isEdit) {
                    mAdapter.setItemClick(position)
                } else {
                    // The list and materials are stored before navigating, and position is the
                    // tapped index in mAdapter.data, so the detail screen's index refers to this
                    // stored list.
                    QuestionConstants.setQuestionList(mAdapter.data)
                    QuestionConstants.setMaterial(mPresenter.materialList)
                    ARouterUtils.getDetailRoute(
                            arguments?.getString("title"),
                            app_id = mPresenter.appID,
                            app_type = mPresenter.appType,
                            position = position,
                            chapter_id = mPresenter.chapterID,
                            tab_type = mPresenter.tabType,
                            tab_key = mPresenter.tabKey,
                            sheet_id = "",
                            sheetType = "default"
                    ).navigation()
                }
            }
        })
        requireView().findViewById<TextView>(R.id.tv_sure).clickWithTrigger {
            val checkedList = mAdapter.getCheckedList()
            // An empty selection never reaches the presenter; only a toast is shown.
            if (checkedList.size > 0) {
                mPresenter.clearQuestions(checkedList)
            } else {
                ToastUtils.showShort("请勾选想要移回题库的题目")
            }
        }

    }

    /**
     * Replaces the adapter's whole data set with the presenter's list.
     */
    override fun showQuestions(list: List<QuestionBean>) {
        mAdapter.setNewInstance(list)
    }

    private fun initRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.recycleView)
                .linear()
                .adapter(mAdapter.apply {
                    // The empty view is set before the adapter is attached, so an empty result
                    // shows the placeholder instead of a blank list.
                    setEmptyView(showLogoNullDataView(""))
                })
    }

    /**
     * Each cleared bean is removed from the adapter. Then edit mode is left, because confirm is
     * only reachable while the bottom bar is visible.
     */
    override fun clearSuccess(list: List<QuestionBean>) {
        for (bean in list) {
            mAdapter.remove(bean)
        }
        changeEditStatus()
    }

    /**
     * On failure nothing is removed, and the screen still returns to normal mode.
     */
    override fun clearFail() {
        changeEditStatus()
    }

    /**
     * The branch is chosen from the old isEdit value and the adapter is flipped only on the last
     * line, so the toolbar text and bottom bar describe the new mode. In both directions the
     * select-all tag and icon are reset, so a new edit session never starts showing all checked.
     */
    private fun changeEditStatus() {
        if (mAdapter.isEdit) {
            (mActivity as BaseFragmentActivity).setDefaultRightText("编辑")
            requireView().findViewById<LinearLayout>(R.id.ll_cut_q_bottom).gone()
        } else {
            (mActivity as BaseFragmentActivity).setDefaultRightText("取消")
            requireView().findViewById<TextView>(R.id.tv_sure).text = "移回题库"
            requireView().findViewById<LinearLayout>(R.id.ll_cut_q_bottom).visible()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_all).tag = 0
        SkinManager.get().setViewBackground(
                requireView().findViewById<TextView>(R.id.tv_all),
                R.drawable.icon_select_no
        )
        mAdapter.changeEditStatus(!mAdapter.isEdit)
    }

    /**
     * For example, 3 checked items set the label to the button text followed by "(3)", and 0
     * restores the plain text. The isAllCheck flag also rewrites the tag that the rl_all handler
     * inverts on its next tap.
     */
    fun changeCheckNum(num: Int, isAllCheck: Boolean) {
        if (num > 0) {
            requireView().findViewById<TextView>(R.id.tv_sure).text = "移回题库($num)"
        } else {
            requireView().findViewById<TextView>(R.id.tv_sure).text = "移回题库"
        }
        if (isAllCheck) {
            requireView().findViewById<RelativeLayout>(R.id.rl_all).tag = 1
            SkinManager.get().setViewBackground(
                    requireView().findViewById<TextView>(R.id.tv_all),
                    R.drawable.icon_select_yes
            )
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_all).tag = 0
            SkinManager.get().setViewBackground(
                    requireView().findViewById<TextView>(R.id.tv_all),
                    R.drawable.icon_select_no
            )
        }
    }

    /**
     * Rebinds every row after a configuration change so the items are drawn again with the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mAdapter.notifyDataSetChanged()
    }

}
