/*
 * Shows one ViewPager2 page of chapters whose questions have been cut, in a checkable tree list,
 * and lets the user move the checked chapters back to the question bank. Every page shares an
 * activity-scoped CutQuestionViewModel: its editChange, checkAll and cutClick LiveData come from
 * outside the page, and each observer filters by isResumed or position so that only the right page
 * reacts. The presenter loads chapters when the page first becomes visible and when onEventResume
 * runs, then passes them back through showChapterList. Checkbox changes go up to a parent
 * CutQuestionFragment.
 */
package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.CutQCompatAdapter
import com.lorlezo.module_tiku_online.contract.CutQuestionItemContract
import com.lorlezo.module_tiku_online.presenter.CutQuestionItemPresenter
import com.lorlezo.module_tiku_online.viewmodel.CutQuestionViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CutQuestionItemFragment : LazyBaseFragmentForVp2<String, CutQuestionItemContract.View, CutQuestionItemContract.Presenter>(), CutQuestionItemContract.View{

    override fun getPresenter(): CutQuestionItemPresenter = mPresenter
    lateinit var mAdapter: CutQCompatAdapter
    /**
     * Scoped to mActivity, so every page gets the same instance and the same LiveData, which is
     * why the observers below filter events.
     */
    private val viewModel: CutQuestionViewModel by lazy {
        ViewModelProvider(mActivity).get(CutQuestionViewModel::class.java)
    }
    override fun isUseEmptyView(): Boolean {
        return true
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_cut_q_item
    }
    private var position: Int = 0
    private var mPresenter = CutQuestionItemPresenter()
    override fun initView() {
        arguments?.let {
            position = it.getInt("position")
        }
        initRecycleView()
        viewModel.editChange.observe(this, Observer {
            // Entering edit mode applies only to the resumed (visible) page, but leaving it
            // (false) applies to every page, so hidden pages never stay in edit mode.
            if((it&&isResumed)||(!it)){
                mAdapter.changeEditStatus(it)
            }
        })
        viewModel.checkAll.observe(this, Observer {
            // Select-all affects only the page currently resumed.
            if(isResumed){
                mAdapter.setCheckAll(it)
            }
        })
        // only the page whose position matches the clicked tab handles the cut action
        viewModel.cutClick.observe(this, Observer {
            if(position== it&&isResumed){
                val ids = mAdapter.checkedList
                // With nothing checked, a toast appears instead of the confirmation dialog.
                if(ids.size>0){
                    DialogHelper.showDialog(mActivity, "确定要将选中章节的已斩题目移回题库吗？", null,
                            "移回题库", false, 0) { confirmed ->
                        if (confirmed) {
                            // Posting false turns edit mode off on all pages through the
                            // editChange observer above, and this happens before the presenter
                            // clears the chosen chapters.
                            viewModel.editChange.postValue(false)
                            mPresenter.clearChapters(ids)
                        }
                    }
                }else{
                    ToastUtils.showShort("请勾选想要将已斩题目移回题库的章节")
                }
            }
        })
    }
    override fun showChapterList(chapterList: List<OnLineChapterBean>) {
        mAdapter.setList(chapterList)
    }
    private fun initRecycleView() {
        mAdapter = CutQCompatAdapter(mutableListOf<BaseNode>())
        if (!mAdapter.hasEmptyView()) {
            mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        }
        mAdapter.setListener { itemPosition, item ->
            if (UserUtils.isLogin()) {
                onChapterItemClick(itemPosition, item)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_list).apply {
            linear().adapter(mAdapter)
        }
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        mAdapter.setCheckChangeLis { pos, checked ->
            val parent = parentFragment
            // Check changes are forwarded only when this page is hosted inside a
            // CutQuestionFragment; otherwise they are dropped.
            if(parent!=null&&parent is CutQuestionFragment){
                parent.changeCheckNum(pos,checked)
            }
        }
    }

    private fun onChapterItemClick(itemPosition: Int, item: Any) {
        // Throws ClassCastException if the adapter passes anything other than an
        // OnLineChapterBean.
        item as OnLineChapterBean
        // Opens the per-chapter question list, combining the presenter's app and tab fields with
        // this chapter's id and title.
        ARouter.getInstance()
                .build("/online/CutQuestionListActivity")
                .withString("app_id",mPresenter.app_id)
                .withString("app_type",mPresenter.app_type)
                .withString("tab_key",mPresenter.tab_key)
                .withString("tab_type",mPresenter.tab_type)
                .withString("chapter_id",item.chapter_id)
                .withString("title",item.title)
                .navigation()
    }
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        showWaitDialog("")
        mPresenter.getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent){
        // Reacts only to deletions for its own tab_key, so other tabs keep their loaded state.
        if(event.tabKey == mPresenter.tab_key){
            resetFirstVisible()
        }
    }
    override fun onEventResume() {
        showWaitDialog("")
        mPresenter.getData()
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "CUT_OR_CLEAR_QUESTION" -> {
                // A cut or clear elsewhere schedules this page's resume reload rather than
                // fetching immediately.
                postEventResume()
            }
            "night_mode_change"->{
                // Redraws all rows so that they pick up the new night-mode colours.
                mAdapter.notifyDataSetChanged()
            }

        }
    }


    companion object {
        /**
         * Null ids are stored as empty strings, so readers of these arguments always find a
         * non-null String.
         */
        fun newInstance(position:Int, appId: String?, appType: String?, tabType: String?, tabKey: String?) : CutQuestionItemFragment{
            val fragment = CutQuestionItemFragment()
            val bundle = Bundle()
            bundle.putInt("position",position)
            bundle.putString("tab_type", tabType?:"")
            bundle.putString("tab_key", tabKey?:"")
            bundle.putString("app_id", appId?:"")
            bundle.putString("app_type", appType?:"")
            fragment.arguments = bundle
            return fragment
        }

    }
}
