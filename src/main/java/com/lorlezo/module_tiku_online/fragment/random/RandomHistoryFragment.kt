/*
 * Shows a pageable, editable list of RandomHistoryBean entries and hands refresh, paging, rename,
 * delete and detail actions to RandomHistoryPresenter, which reports back through the View
 * callbacks. Each callback updates mAdapter first and then calls changeCheckNum, so the delete
 * label and select-all icon always follow the adapter's current data. Edit mode lives in
 * mAdapter.isShowEdit and decides whether a row tap toggles its check or opens its details.
 * Loading starts only when the fragment first becomes visible and repeats on resume events.
 */
package com.lorlezo.module_tiku_online.fragment.random

import android.content.res.Configuration

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.RandomHistoryAdapter
import com.lorlezo.module_tiku_online.contract.random.RandomHistoryContract
import com.lorlezo.module_tiku_online.presenter.random.RandomHistoryPresenter
import com.blankj.utilcode.util.ToastUtils
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_random_history.*

class RandomHistoryFragment : RealVisibleHintBaseFragment<String,RandomHistoryContract.View,RandomHistoryContract.Presenter>()
        , RandomHistoryContract.View {

    // Held as the concrete presenter type so the fragment can call its methods directly, while
    // getPresenter hands this same instance to the base class.
    var mPresenter: RandomHistoryPresenter = RandomHistoryPresenter()

    override fun getPresenter(): IPresenter<RandomHistoryContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_random_history
    }

    // Besides the rows, the adapter holds the edit flag and each bean's is_check, which
    // changeCheckNum reads back as the checked count.
    var mAdapter: RandomHistoryAdapter = RandomHistoryAdapter()

    override fun initView() {
        changeView()
        iv_history_back.clickWithTrigger {
            finishActivity()
        }
        tv_history_edit.clickWithTrigger {
            // Leaving edit mode clears every check, so a later return to edit mode starts with
            // nothing selected, and the bottom bar and labels reset.
            mAdapter.isShowEdit = !mAdapter.isShowEdit
            if (mAdapter.isShowEdit) {
                tv_history_edit.text = "取消"
                ll_history_bottom.visible()
                // Rebinds every row so each one sees the new isShowEdit value.
                mAdapter.notifyDataSetChanged()
            } else {
                tv_history_edit.text = "编辑"
                ll_history_bottom.gone()
                mAdapter.cancelCheckAll()
                changeCheckNum()
            }
        }
        srl_history.setOnRefreshListener {
            mPresenter.refreshHistory()
        }
        srl_history.setOnLoadMoreListener {
            mPresenter.getMoreHistory()
        }
        rl_history_all.clickWithTrigger {
            // Uses equals between the full data and the checked list, so a full selection is
            // cleared and anything less selects all. For example, 3 of 3 checked clears all, while
            // 2 of 3 checks all.
            if (mAdapter.data == mAdapter.getCheckedList()) {
                mAdapter.cancelCheckAll()
            } else {
                mAdapter.checkAll()
            }
            changeCheckNum()
        }
        tv_history_delete.clickWithTrigger {
            // A delete request is sent only with at least one checked item and only after the
            // dialog confirms.
            if (mAdapter.getCheckSize() <= 0) {
                ToastUtils.showShort("请勾选想要删除的试卷")
            } else {
                DialogHelper.showDialog(mActivity, "确定要删除选中的试卷吗？", confirm = "删除") {
                    if (it) {
                        mPresenter.deleteRandoms(mAdapter.getCheckedList())
                    }
                }
            }
        }
        rv_history.layoutManager = LinearLayoutManager(mActivity)
        rv_history.adapter = mAdapter
        mAdapter.setEmptyView(showNullTopDataView( R.drawable.ic_en_empty_2 ,"小主人，近100天您都没有组过题，快来组一套检验一下吧", R.color.black_000000, R.color.transparent))
        // In edit mode a row tap toggles its check, just like the select button below; outside
        // edit mode it opens details.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.data[position] as? RandomHistoryBean)?.let {
                if (mAdapter.isShowEdit) {
                    it.is_check = !it.is_check
                    mAdapter.notifyItemChanged(position, false)
                    changeCheckNum()
                }else{
                    mPresenter.goToDetails(it)
                }
            }
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_history_select -> {
                    (adapter.data[position] as? RandomHistoryBean)?.let {
                        it.is_check = !it.is_check
                        mAdapter.notifyItemChanged(position, false)
                        changeCheckNum()
                    }
                }
                R.id.rb_history_edit_name -> {
                    (adapter.data[position] as? RandomHistoryBean)?.let {
                        // The position is passed along so updateRandomNameSuccess can rebind
                        // exactly that row.
                        DialogHelper.showRandomChangeNameDialog(mActivity, it.random_title) { name ->
                            mPresenter.updateRandomName(it, name, position)
                        }
                    }
                }
            }
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first load is deferred until the fragment is really visible rather than when its
        // view is created.
        mPresenter.refreshHistory()
    }

    override fun showRefreshList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean) {
        // Replaces the whole list, then recounts checks so labels don't keep a count from the
        // previous data.
        mAdapter.setNewInstance(list)
        changeCheckNum()
        srl_history.finishRefresh()
        if (!isHaveMore) {
            srl_history.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showMoreList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean) {
        mAdapter.addData(list)
        if (isHaveMore) {
            srl_history.finishLoadMore()
        } else {
            srl_history.finishLoadMoreWithNoMoreData()
        }
        changeCheckNum()
    }

    override fun updateRandomNameSuccess(position: Int) {
        mAdapter.notifyItemChanged(position, false)
    }

    override fun deleteRandomsSuccess(list: MutableList<RandomHistoryBean>) {
        // Removes each deleted bean from the adapter, then redraws everything at once.
        for (bean in list.reversed()) {
            mAdapter.remove(bean)
        }
        mAdapter.notifyDataSetChanged()
        // If deletion emptied the list, reloads from the first page so any remaining entries or
        // the empty view appear.
        if (mAdapter.data.isNullOrEmpty()) {
            mPresenter.refreshHistory()
        }
        changeCheckNum()
    }

    private fun changeView(){
        rl_title_layout.topNewMarginStatusBarHeight()
    }

    internal fun changeCheckNum() {
        val checkSize = mAdapter.getCheckSize()
        if (checkSize > 0) {
            tv_history_delete.text = "删除（$checkSize）"
        } else {
            tv_history_delete.text = "删除"
        }
        // The select-all icon is filled only when every item is checked and the list is not empty.
        // With 0 of 0 it stays unselected, and with 5 of 5 it turns selected.
        if (checkSize == mAdapter.data.size && checkSize > 0){
            SkinManager.get().setViewBackground(tv_history_all, R.drawable.icon_select_yes)
        }else{
            SkinManager.get().setViewBackground(tv_history_all, R.drawable.icon_select_no)
        }
    }

    // A resume event reloads from the first page, discarding loaded pages and checks.
    override fun onEventResume() {
        mPresenter.refreshHistory()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only this tag triggers a reload; other tags are ignored.
        when(selectTagEvent){
            "ADD_USER_ANSWER_SUCCESS" -> {
                postEventResume()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the status-bar margin and reattaches the adapter so rows rebind under the new
        // configuration.
        changeView()
        rv_history.adapter = mAdapter
    }
}
