/*
 * Shows a paged list of messages with pull-to-refresh and load-more, driven by MyMessagePresenter.
 * The first time the fragment becomes visible, it starts a refresh automatically. The refresh and
 * load-more gestures call the presenter, which answers through showMessageData or showMoreData and
 * then refreshSuccess or loadMoreSuccess to close the gesture. Tapping a row opens the message
 * detail route.
 */
package com.lorlezo.lib_model.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.ForumMessageAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.contract.MyMessageContract
import com.lorlezo.lib_model.presenter.MyMessagePresenter
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyMessageFragment : RealVisibleHintBaseFragment<String, MyMessageContract.View, MyMessageContract.Presenter>(),MyMessageContract.View {

    companion object {
        /**
         * Attaches an empty Bundle, so getIntent returns a non-null value when the fragment comes
         * from here.
         */
        fun newInstance(isForum: Boolean = false): MyMessageFragment {
            val fragment =
                    MyMessageFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private var mPresenter: MyMessagePresenter = MyMessagePresenter()
    private val mAdapter = ForumMessageAdapter()

    override fun getPresenter(): MyMessagePresenter = mPresenter
    override fun initLayoutId(): Int = R.layout.fragment_my_message

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.my_message_recycleview).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.my_message_recycleview).adapter = mAdapter
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))

        // Refresh replaces the adapter's data through showMessageData, while load-more appends
        // through showMoreData.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.refreshData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
        mAdapter.setOnItemClickListener(object: OnItemClickListener {
            // Each row is cast to HomeMessageItemBean, and its id, app_id and app_type are passed
            // as string extras to the detail route.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                ARouter.getInstance().build("/lib_model/MessageInfoActivity")
                        .withString("message_id",(adapter.data[i] as HomeMessageItemBean).id)
                        .withString("app_id",(adapter.data[i] as HomeMessageItemBean).app_id)
                        .withString("app_type",(adapter.data[i] as HomeMessageItemBean).app_type)
                        .navigation()

            }

        })

    }

    override fun showMessageData(mList: ArrayList<HomeMessageItemBean>) {
        // Replaces the whole list; an empty list brings up the "no data" view set in initView.
        mAdapter.setNewInstance(mList)
    }

    override fun showMoreData(mList: ArrayList<HomeMessageItemBean>) {
        // Appends to the end of the current list.
        mAdapter.addData(mList)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Waits 100 ms, animates the header for 250 ms at drag rate 1, and with animationOnly
        // false it also fires the refresh listener, so the first load runs through refreshData.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100,250,1f,false)
    }

    override fun refreshSuccess() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(  )
    }

    override fun loadMoreSuccess(noMore: Boolean) {
        // Once noMore is true, the footer shows its no-more-data state and further load-more
        // gestures stop until it is reset.
        if (noMore){
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData(  )
        }else{
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(  )
        }
    }

    /**
     * Lets the presenter side read the fragment arguments through the View contract.
     */
    override fun getIntent(): Bundle? = arguments

}
