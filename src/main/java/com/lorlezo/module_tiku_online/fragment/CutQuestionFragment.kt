/*
 * Shows a tabbed pager of child fragments and runs an edit mode shared through a
 * CutQuestionViewModel scoped to the host activity. The activity's right text toggles editChange,
 * and its observer swaps that text, shows or hides the bottom bar and resets the select-all icon.
 * Page switches leave edit mode, the select-all row posts checkAll, and the confirm button posts
 * cutClick with the current page index. changeCheckNum reflects the checked count and select-all
 * state back into the bar.
 */
package com.lorlezo.module_tiku_online.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.CutQuestionContract
import com.lorlezo.module_tiku_online.presenter.CutQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.CutQuestionViewModel
import com.wind.me.xskinloader.SkinManager
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_cut_question.*

class CutQuestionFragment : RealVisibleHintBaseFragment<String, CutQuestionContract.View, CutQuestionContract.Presenter>(),
        CutQuestionContract.View {

    override fun getPresenter(): IPresenter<CutQuestionContract.View> = mPresenter

    private var mPresenter = CutQuestionPresenter()
    private var mAdapter: ViewPager2FragmentAdapter? = null
    // The model comes from the activity's ViewModelStore, so other fragments of that activity that
    // fetch it the same way share these LiveData values.
    private val viewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(CutQuestionViewModel::class.java)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_cut_question
    }

    override fun initView() {
        // The value is set before observing, so the first delivery runs changeEditStatus(false):
        // it shows "编辑" and hides the bottom bar.
        viewModel.editChange.value = false
        viewModel.editChange.observe(this, Observer { changeEditStatus(it) })
        initViewPager()
        addListener()
    }

    private fun initViewPager() {
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager,lifecycle)
        view_pager.adapter = mAdapter
    }

    private fun addListener() {
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                CommonUtils.setTabStyle(sliding_tabLayout, position)
                //在编辑模式下切换到其他页面时退出编辑模式
                if(viewModel.editChange.value == true) {
                    // The value is only posted when it is currently true, so changing pages
                    // outside edit mode does not re-run changeEditStatus.
                    viewModel.editChange.postValue(false)
                }
            }
        })
        (mActivity as BaseFragmentActivity).setDefaultRightText("编辑", R.color.color_333333, Consumer {
            // This toggles the value: false posts true, while true or no value at all posts false.
            viewModel.editChange.postValue(viewModel.editChange.value == false)
        })
        // rl_all.tag is 1 when everything is checked and 0 otherwise. A tap posts false when the
        // tag is 1 and true for any other tag, such as 0 or null.
        rl_all.clickWithTrigger(action = {
            viewModel.checkAll.postValue(rl_all.tag != 1)
        })
        // Carries currentPosition, the index last reported by onPageSelected.
        tv_sure.clickWithTrigger(action = {
            viewModel.cutClick.postValue(currentPosition)
        })
    }

    override fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        // An empty tab list leaves the adapter and the tab layout untouched.
        if (tabList.size > 0) {
            mAdapter?.setData(mFragmentList)
            sliding_tabLayout.setViewPager(view_pager, tabList.toTypedArray())
            CommonUtils.setTabStyle(sliding_tabLayout, 0)
        }
    }

    /**
     * 编辑状态改变
     */
    private fun changeEditStatus(editStatus: Boolean) {
        if (editStatus) {
            (mActivity as BaseFragmentActivity).setDefaultRightText("取消")
            tv_sure.text = "移回题库"
            ll_cut_q_bottom.visible()
        } else {
            (mActivity as BaseFragmentActivity).setDefaultRightText("编辑")
            ll_cut_q_bottom.gone()
        }
        // Every edit-mode change clears the select-all state: tag 0 with the unselected icon.
        rl_all.tag = 0
        SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
    }

    // Starts at 0, the first page, and is updated by onPageSelected.
    var currentPosition = 0

    // For example, num 3 shows "移回题库(3)", while 0 or a negative number shows the plain label.
    // isAllCheck sets tag 1, so the next select-all tap posts false.
    fun changeCheckNum(num: Int, isAllCheck: Boolean) {
        if (num > 0) {
            tv_sure.text = "移回题库($num)"
        } else {
            tv_sure.text = "移回题库"
        }
        if (isAllCheck) {
            rl_all.tag = 1
            SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_yes)
        } else {
            rl_all.tag = 0
            SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
        }
    }


}
