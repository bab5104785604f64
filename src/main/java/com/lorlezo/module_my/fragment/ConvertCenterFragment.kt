/*
 * Redeems an activation code and lists past redemptions. A typed code is trimmed and, if it is not
 * empty, goes to ConvertCenterPresenter.checkConvertCode. The presenter reports back through
 * convertSuccess and showConvertRecord. Each record row can open the order detail screen for its
 * order id through ARouter.
 */
package com.lorlezo.module_my.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ConvertItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.ConvertCenterAdapter
import com.lorlezo.module_my.contract.ConvertCenterContract
import com.lorlezo.module_my.presenter.ConvertCenterPresenter
import kotlinx.android.synthetic.main.fragment_convert_center.*

/**
 * 兑换中心：输入激活码兑换，下方为兑换记录
 */
class ConvertCenterFragment : BasePresenterFragment<String, ConvertCenterContract.View, ConvertCenterContract.Presenter>(), ConvertCenterContract.View {
    private val mPresenter = ConvertCenterPresenter()
    private val mAdapter = ConvertCenterAdapter()

    override fun getPresenter(): IPresenter<ConvertCenterContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_convert_center

    override fun initView() {
        // The empty view is attached once here, so an empty record list shows the "暂无兑换记录"
        // placeholder instead of a blank area.
        rv_convert_record.linear().adapter(mAdapter)
        mAdapter.setEmptyView(showNullDataView("暂无兑换记录"))
        mAdapter.setGoToOrderClick {
            // The adapter supplies the order id of the tapped record, and it is sent as
            // "order_id".
            ARouter.getInstance().build("/my/MyOrderDetailActivity").withString("order_id", it).navigation()
        }
        tv_convert_commit.clickWithTrigger {
            val code = et_convert_code.text.toString().trim()
            if (code.isEmpty()) {
                ToastUtils.showShort("请输入激活码")
                return@clickWithTrigger
            }
            mPresenter.checkConvertCode(code)
        }
    }

    override fun showConvertRecord(list: List<ConvertItemBean>?) {
        // The list may be null and is passed straight to setList, which replaces every row.
        mAdapter.setList(list)
    }

    // This only clears the input and shows a toast. The record list changes only if
    // showConvertRecord is called again.
    override fun convertSuccess(orderId: String) {
        et_convert_code.setText("")
        ToastUtils.showShort("兑换成功")
    }
}
