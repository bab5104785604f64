/*
 * Shows one page of a ranking list, with a header line describing the current application target.
 * The fragment returns its own presenter from getPresenter and hands it the refresh and load-more
 * gestures, and the presenter reports back through the View callbacks below. showRankingList
 * replaces the rows, showMoreList appends rows, and noMoreData ends paging. The getInstance
 * factory stores its six inputs in the fragment's argument Bundle.
 */
package com.lorlezo.module_fushi.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.UserRankingBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.ChuShiRankingAdapter
import com.lorlezo.module_fushi.contract.ChuShiRankItemContract
import com.lorlezo.module_fushi.presenter.ChuShiRankItemPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ChuShiRankItemFragment: BasePresenterFragment<String, ChuShiRankItemContract.View, ChuShiRankItemContract.Presenter>()
        , ChuShiRankItemContract.View{

    /**
     * Created eagerly, so the listeners in initView, the checks in initData and getPresenter all
     * use this one instance.
     */
    var mPresenter: ChuShiRankItemPresenter = ChuShiRankItemPresenter()

    var mAdapter: ChuShiRankingAdapter = ChuShiRankingAdapter()

    override fun getPresenter(): IPresenter<ChuShiRankItemContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_chushi_rank_item
    }

    override fun initView() {
        // The adapter is attached once; after this, rows change only through showRankingList and
        // showMoreList.
        requireView().findViewById<RecyclerView>(R.id.rv_rank).linear().adapter = mAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_rank).setOnRefreshListener {
            mPresenter.refresh()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_rank).setOnLoadMoreListener {
            mPresenter.loadMoreRanking()
        }
    }

    override fun initData() {
        // index is checked before rankType, so index 1 or 2 picks its header even when rankType is
        // MAJOR. For example, index 2 shows hospital·profession, and the three-part
        // school·hospital·profession text appears only for other indexes with MAJOR. Every
        // remaining case hides the header.
        if (mPresenter.index == 1){
            requireView().findViewById<TextView>(R.id.tv_top_des).text = "当前报考医院为：${mPresenter.newRankBean?.school_name}·${mPresenter.newRankBean?.hospital_name}"
            requireView().findViewById<XUIRelativeLayout>(R.id.xrl_top_des).visible()
        }else if (mPresenter.index == 2){
            requireView().findViewById<TextView>(R.id.tv_top_des).text = "当前报考专业为：${mPresenter.newRankBean?.hospital_name}·${mPresenter.newRankBean?.profession_name}"
            requireView().findViewById<XUIRelativeLayout>(R.id.xrl_top_des).visible()
        }else if (mPresenter.rankType == ArouterParams.RankType.MAJOR){
            requireView().findViewById<TextView>(R.id.tv_top_des).text = "当前调剂意向专业为：${mPresenter.newRankBean?.school_name}·${mPresenter.newRankBean?.hospital_name}·${mPresenter.newRankBean?.profession_name}"
            requireView().findViewById<XUIRelativeLayout>(R.id.xrl_top_des).visible()
        }else{
            requireView().findViewById<XUIRelativeLayout>(R.id.xrl_top_des).gone()
        }
    }

    override fun showRankingList(list: List<UserRankingBean>) {
        // The new list replaces any rows already shown, and then the refresh indicator is stopped.
        mAdapter.setNewInstance(list)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_rank).finishRefresh()
    }

    override fun showMoreList(list: List<UserRankingBean>) {
        // Adds the rows after the existing ones, unlike showRankingList, and then ends the
        // load-more indicator.
        mAdapter.addData(list)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_rank).finishLoadMore()
    }

    override fun noMoreData() {
        // Ends the current load-more and marks the list as having no more data.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_rank).finishLoadMoreWithNoMoreData()
    }

    companion object{
        /**
         * The keys used here must match the keys that read these values. The names differ from the
         * parameters: configId is stored as "group_id", type as "rank_type" and index as
         * "position".
         */
        fun getInstance(configId: String?, type: Int, index: Int, scoreStr: String?, appId: String?, appType: String?): ChuShiRankItemFragment{
            val fragment = ChuShiRankItemFragment()
            val bundle = Bundle()
            bundle.putString("group_id", configId)
            bundle.putInt("rank_type", type)
            bundle.putInt("position", index)
            bundle.putString("score_str", scoreStr)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
