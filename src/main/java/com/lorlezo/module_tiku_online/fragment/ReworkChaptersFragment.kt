/*
 * Lets the user tick chapters and clear their answers so the questions can be redone, with the
 * work done by ReworkChaptersPresenter. The adapter holds the check state and reports each change
 * through a callback that updates the confirm label and the select-all icon. Confirming with at
 * least one chapter ticked opens a dialog, and only a positive answer sends the checked list to
 * clearChapters. The presenter delivers chapters through showChapterList, which resets the
 * counter.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ReworkChapter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.ReworkChaptersAdapter
import com.lorlezo.module_tiku_online.contract.ReworkChaptersContract
import com.lorlezo.module_tiku_online.presenter.ReworkChaptersPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_random_chapters.*

class ReworkChaptersFragment : RealVisibleHintBaseFragment<String, ReworkChaptersContract.View, ReworkChaptersContract.Presenter>(), ReworkChaptersContract.View {
    var mPresenter=ReworkChaptersPresenter()
    override fun getPresenter(): IPresenter<ReworkChaptersContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_random_chapters
    }
    // Built at field init with an empty list and map, so it already exists when initView attaches
    // it.
    var mAdapter = ReworkChaptersAdapter(mutableListOf(), hashMapOf())
    override fun initView() {
        rl_r_c_bar_layout.topNewMarginStatusBarHeight()
        // Uses the title argument run through emptyWithDefault with a fixed prompt.
        tv_r_c_title.text=arguments?.getString("title").emptyWithDefault("请选择章节")
        tv_sure.text="重做"
        // Colors go through SkinManager so the button follows the active skin.
        SkinManager.get().setViewBackground(tv_sure, R.color.blue_3982f7)
        SkinManager.get().setTextViewColor(tv_sure, R.color.white_ffffff)
        recyclerView.setLayoutManager(LinearLayoutManager(mActivity))
        recyclerView.setAdapter(mAdapter)
        // Shown while the adapter holds no chapters.
        mAdapter.setEmptyView(showLogoNullDataView("没有可选择章节"))

        iv_r_c_back.clickWithTrigger {
            mActivity.onBackPressed()
        }

    }

    override fun initData() {
        super.initData()
        // Every check change in the adapter passes its count and all-checked state here.
        mAdapter.setCheckChangeLis { checkCount, isAllCheck ->
            changeCheckNum(checkCount, isAllCheck)
        }
        rl_all.clickWithTrigger {
            // The icon is chosen from the adapter's state after setCheckAll, not assumed from the
            // tap.
            mAdapter.setCheckAll()
            if (mAdapter.isSelectAll()) {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_yes)
            } else {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
            }
        }
        tv_sure.clickWithTrigger {
            // With nothing ticked, a toast is shown instead of the confirm dialog.
            if (mAdapter.getCheckSize() > 0) {
                DialogHelper.showDialog(mActivity, " 当前选中章节的全部题目，确定要重做吗？", confirm = "重做") {
                    // The dialog reports a boolean, and only true clears the chapters.
                    if (it) {
                        mPresenter.clearChapters(mAdapter.getCheckedList())
                    }
                }
            } else {
                ToastUtils.showShort("请勾选章节")
            }
        }
    }

    override fun showChapterList(list: List<ReworkChapter>) {
        // A new list replaces the old one, so the label and the select-all icon are reset to the
        // unchecked state and the loading dialog is dismissed.
        mAdapter.setNewData(list as MutableList<MultiItemEntity>?)
        changeCheckNum(0, false)
        hideDialog()
    }

    private fun changeCheckNum(checkCount: Int, isAllCheck: Boolean) {
        // With 3 chapters checked, the label reads "重做(3)"; at 0 it drops the count.
        if (checkCount > 0) {
            tv_sure.text = "重做($checkCount)"
        } else {
            tv_sure.text = "重做"
        }
        if (isAllCheck) {
            SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Setting the same adapter again after a configuration change makes the RecyclerView
        // rebind all rows.
        recyclerView.setAdapter(mAdapter)
    }
}
