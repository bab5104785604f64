/*
 * Shows order-flow records in a list. initView attaches a linear RecyclerView with an adapter that
 * has the empty-data view. The presenter then pushes records through showOrderHistoryList, which
 * replaces the adapter's list. initData and onClick do nothing.
 */
package com.lorlezo.module_my.fragment.myorder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.MyOrderFlowBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyOrderFlowAdapter
import com.lorlezo.module_my.contract.MyOrderFlowContract
import com.lorlezo.module_my.presenter.MyOrderFlowPresenter

import java.util.ArrayList

class MyOrderFlowFragment : BasePresenterFragment<String, MyOrderFlowContract.View, MyOrderFlowContract.Presenter>(), MyOrderFlowContract.View,View.OnClickListener {
    var mPresenter = MyOrderFlowPresenter()
    var mAdapter = MyOrderFlowAdapter()
    override fun getPresenter(): IPresenter<MyOrderFlowContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_order_flow
    }

    override fun initView() {
        // The adapter created here replaces the one from the field initializer, so list updates
        // reach the displayed adapter only after initView has run.
        requireView().findViewById<RecyclerView>(R.id.rv_list).linear().adapter(MyOrderFlowAdapter().apply {
            mAdapter = this
            setEmptyView(showNullDataView())
        })
    }

    override fun showOrderHistoryList(list: ArrayList<MyOrderFlowBean>?) {
        mAdapter.setList(list)
    }


    override fun initData() {
    }
    override fun onClick(v: View?) {
    }
}
