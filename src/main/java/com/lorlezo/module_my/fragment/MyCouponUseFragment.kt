/*
 * Shows a coupon list with pull-to-refresh and load-more, using CouponOutOfCommissionAdapter. The
 * two gestures call MyCouponUsePresenter.refresh and loadMoreCoupon. Results come back through
 * showRefreshlist, which replaces the rows, and showLoadMoreList, which appends them.
 * finishRefresh and finishLoadMore stop the matching spinner.
 */
package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CouponOutOfCommissionAdapter
import com.lorlezo.module_my.contract.MyCouponUseContract
import com.lorlezo.module_my.presenter.MyCouponUsePresenter
import kotlinx.android.synthetic.main.fragment_coupon_list.*

class MyCouponUseFragment : BasePresenterFragment<String, MyCouponUseContract.View,
        MyCouponUseContract.Presenter>(), MyCouponUseContract.View {
    private var mPresenter = MyCouponUsePresenter()
    private var mAdapter = CouponOutOfCommissionAdapter()

    override fun getPresenter(): IPresenter<MyCouponUseContract.View> = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    override fun initView() {
        // Unlike the other fragments here, this one runs the base class's initView first.
        super.initView()
        system_message_recycleview.layoutManager = LinearLayoutManager(mActivity)
        system_message_recycleview.adapter = mAdapter
        // When the adapter has no rows, the "暂无优惠券" placeholder is shown.
        mAdapter.setEmptyView(showNullDataView("暂无优惠券"))
        refreshLayout.setOnRefreshListener {
            mPresenter.refresh()
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMoreCoupon()
        }
    }

    override fun showRefreshlist(list: List<CouponItemBean>) {
        // setNewData replaces every row, so a refresh drops any pages loaded earlier.
        mAdapter.setNewData(list)
    }

    override fun showLoadMoreList(list: List<CouponItemBean>) {
        mAdapter.addData(list)
    }

    override fun finishRefresh() {
        // The safe call skips finishing when refreshLayout resolves to null, for example once the
        // view is gone.
        refreshLayout?.finishRefresh()
    }

    override fun finishLoadMore() {
        refreshLayout?.finishLoadMore()
    }

}
