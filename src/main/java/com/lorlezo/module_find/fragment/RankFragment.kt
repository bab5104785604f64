/*
 * Shows the user's own mock-exam rank and score above a list of the full ranking. initData starts
 * both presenter requests, and each answers on its own, through setUserRank and setRankData.
 */
package com.lorlezo.module_find.fragment

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.AdapterRank
import com.lorlezo.module_find.contract.RankContract
import com.lorlezo.module_find.presenter.RankPresenter

/**
 * 模考排行榜：我的排名和总榜
 */
class RankFragment : BasePresenterFragment<String, RankContract.View, RankContract.Presenter>(), RankContract.View {

    private val mPresenter = RankPresenter()
    private val mAdapter = AdapterRank()

    override fun getPresenter(): RankPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_rank

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recycleView).apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = mAdapter
        }
        // The adapter shows the "暂无排名" placeholder whenever the ranking list is empty.
        mAdapter.setEmptyView(showLogoNullDataView("暂无排名"))
    }

    override fun initData() {
        mPresenter.getUserRank("0", "0", "1")
        mPresenter.getAllRank()
    }

    override fun setUserRank(data: UserRankData) {
        requireView().findViewById<TextView>(R.id.tv_my_rank).text = "我的排名：第${data.rank}名"
        requireView().findViewById<TextView>(R.id.tv_my_score).text = "得分：${data.score}"
    }

    override fun setRankData(list: ArrayList<RankItemData>) {
        // The loading dialog is hidden only when the full list arrives, not when the user's own
        // rank does.
        hideDialog()
        mAdapter.setNewData(list)
    }
}
