/*
 * Lists unused coupons with pull-to-refresh and pull-up loading. Both gestures go to the
 * presenter, which calls back through the View methods: a refresh replaces the list and load-more
 * appends a page. The finish methods end the matching gesture. finishLoadMoreWithNothing marks the
 * list as having no more data.
 */
package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CouponAdapter
import com.lorlezo.module_my.contract.MyCouponUnUseContract
import com.lorlezo.module_my.presenter.MyCouponUnUsePresenter
import kotlinx.android.synthetic.main.fragment_coupon_list.*

class MyCouponUnUseFragment : BasePresenterFragment<String,MyCouponUnUseContract.View,
        MyCouponUnUseContract.Presenter>(), MyCouponUnUseContract.View {

    private var mPresenter = MyCouponUnUsePresenter()
    private var mAdapter = CouponAdapter()

    override fun getPresenter(): IPresenter<MyCouponUnUseContract.View> = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    override fun initView() {
        super.initView()
        system_message_recycleview.layoutManager = LinearLayoutManager(mActivity)
        system_message_recycleview.adapter = mAdapter
        // The placeholder shows whenever the adapter is empty, such as after a refresh that
        // returns no coupons.
        mAdapter.setEmptyView(showNullDataView("暂无优惠券"))
        refreshLayout.setOnRefreshListener {
            mPresenter.refresh()
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMoreCoupon()
        }
    }

    override fun showRefreshlist(list: List<CouponItemBean>) {
        // Replaces all rows, discarding any pages appended by earlier load-more calls.
        mAdapter.setNewData(list)
    }

    override fun showLoadMoreList(list: List<CouponItemBean>) {
        // Appends the new page after the current rows without removing duplicates.
        mAdapter.addData(list)
    }

    override fun finishRefresh() {
        // The finish methods here call refreshLayout without ?., so they need the view to be
        // present when the presenter calls back.
        refreshLayout.finishRefresh()
    }

    override fun finishLoadMore() {
        refreshLayout.finishLoadMore()
    }

    override fun finishLoadMoreWithNothing() {
        // Ends the load-more gesture and puts the layout into its no-more-data state instead of a
        // plain finish.
        refreshLayout.finishLoadMoreWithNoMoreData()
    }
}
