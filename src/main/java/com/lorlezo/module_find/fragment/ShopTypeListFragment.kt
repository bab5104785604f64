/*
 * Shows a list of shop types in a pull-to-refresh RecyclerView and returns the tapped row's
 * position to the hosting activity. getInstance puts "app_types" and "app_id" into the arguments.
 * initView gives the app types to the presenter, sets up the list and attaches the refresh
 * listener. The first time the fragment becomes visible it starts a refresh, and the listener asks
 * the presenter for data. The presenter then calls showData and refreshSuccess.
 */
package com.lorlezo.module_find.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.ShopTypeListAdapter
import com.lorlezo.module_find.contract.ShopTypeListContract
import com.lorlezo.module_find.presenter.ShopTypeListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ShopTypeListFragment : RealVisibleHintBaseFragment<String, ShopTypeListContract.View, ShopTypeListContract.Presenter>(),
    ShopTypeListContract.View {
    private var mPresenter: ShopTypeListPresenter = ShopTypeListPresenter()
    private val mAdapter: ShopTypeListAdapter = ShopTypeListAdapter()

    override fun getPresenter(): ShopTypeListPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_shop_type_list
    }

    override fun initView() {
        // The base class setup runs first, before the presenter and the list use the view.
        super.initView()
        // This is null when getInstance got a null appTypes, because that key is then never put.
        mPresenter.setAppTypes(arguments?.getString("app_types"))
        initRecycleView()
        addListener()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Loading waits until the fragment is first shown and is not started from initView, so a
        // fragment that is never shown does not fetch. The automatic refresh fires the same
        // listener as a manual pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh(100, 250, 1f, false)
    }

    override fun showData(mList: ArrayList<ShopTypeBean>) {
        // The app id is set before the list, so rows are bound with it. A missing id becomes an
        // empty string.
        mAdapter.setAppId(arguments?.getString("app_id") ?: "")
        mAdapter.setList(mList)
    }

    /**
     * This ends the refresh animation that was started by the pull or by autoRefresh.
     */
    override fun refreshSuccess() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

    private fun addListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            mPresenter.getData()
        }
    }

    private fun initRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.recycleView)
                                        .linear()
                                        .adapter(mAdapter)
        mAdapter.let {
            // The empty view appears whenever showData supplies an empty list.
            it.setEmptyView(showLogoNullDataView("暂无数据"))
            it.setOnItemClickListener { adapter, _, position ->
                val bean = (adapter.getItem(position) as ShopTypeBean)
                // The tapped id is written into this fragment's arguments. The result intent
                // carries only the row index.
                arguments?.putString("app_id",bean.id)
                val intent = Intent()
                intent.putExtra("position",position)
                // The caller gets result code 1101 with the index in "position", for example 2 for
                // the third row, and the activity is then closed.
                mActivity.setResult(1101,intent)
                mActivity.finish()
            }
        }
    }

    companion object {
        fun getInstance(appTypes: String?,app_id:String?): ShopTypeListFragment {
            val fragment = ShopTypeListFragment()
            val bundle = Bundle()

            // "app_types" is only stored when it is non-null, but "app_id" is always stored, even
            // as null.
            appTypes?.let {
                bundle.putString("app_types", it)
            }
            bundle.putString("app_id", app_id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
