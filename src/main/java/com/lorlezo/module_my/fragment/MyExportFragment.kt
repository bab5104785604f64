/*
 * Lists the user's export history: each row shows a title and ctime, and tapping a row passes its
 * url and title to ExportDownHelper.downLoadFile. Rows arrive only through showExportList.
 * MyExportPresenter loads them in one request and sends an empty list on failure.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.help.ExportDownHelper
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyExportContract
import com.lorlezo.module_my.presenter.MyExportPresenter
import kotlinx.android.synthetic.main.fragment_my_export.*

/**
 * 导出历史：我导出的文件，点开下载并打开
 */
class MyExportFragment : BasePresenterFragment<String, MyExportContract.View, MyExportContract.Presenter>(), MyExportContract.View {
    private val mPresenter = MyExportPresenter()
    // Each row binds only the title and ctime text. url is read only when a row is tapped.
    private val mAdapter = object : BaseQuickAdapter<ExportHistoryBean, BaseViewHolder>(R.layout.item_my_export) {
        override fun convert(holder: BaseViewHolder, item: ExportHistoryBean) {
            holder.setText(R.id.tv_export_title, item.title)
            holder.setText(R.id.tv_export_time, item.ctime)
        }
    }

    override fun getPresenter(): IPresenter<MyExportContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_my_export

    override fun initView() {
        rv_my_export.linear().adapter(mAdapter)
        mAdapter.setEmptyView(showNullDataView())
        mAdapter.setOnItemClickListener { _, _, position ->
            val export = mAdapter.data[position]
            ExportDownHelper.downLoadFile(mActivity, export.url, export.title)
        }
    }

    override fun showExportList(list: List<ExportHistoryBean>) {
        // Every row is replaced. An empty list leaves the generic showNullDataView placeholder in
        // place.
        mAdapter.setList(list)
    }
}
