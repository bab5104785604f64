/*
 * Shows the books in a three-column grid and opens a book's details on tap; loading and detail
 * lookups are done by BookListPresenter, and the list comes back through showBookList. App id, app
 * type and form type are read from the fragment arguments on every access rather than cached.
 */
package com.lorlezo.module_tiku_online.fragment

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemBookBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.BookListAdapter
import com.lorlezo.module_tiku_online.contract.BookListContract
import com.lorlezo.module_tiku_online.presenter.BookListPresenter

import kotlinx.android.synthetic.main.fragment_book_list.*

/**
 * 模拟考场书籍列表；扫码进入（form_type 1005）时只列出可扫码激活的书。
 */
class BookListFragment : BasePresenterFragment<String, BookListContract.View, BookListContract.Presenter>(), BookListContract.View {
    val mPresenter = BookListPresenter()
    private val mAdapter = BookListAdapter()
    // Falls back to 0 both when the key is absent and when the fragment has no arguments bundle.
    private val formType get() = arguments?.getInt("form_type", 0) ?: 0
    private val appId get() = arguments?.getString("app_id").detailAppId()
    private val appType get() = arguments?.getString("app_type").detailAppType()

    override fun getPresenter(): IPresenter<BookListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_book_list

    override fun initView() {
        mAdapter.setEmptyView(showNullDataView("暂无书籍"))
        // The tapped position indexes the adapter's current data, and the raw formType is passed
        // on with app id and type.
        mAdapter.setOnItemClickListener { _, _, position ->
            mPresenter.getBookDetails(mAdapter.data[position].id, appId, appType, formType)
        }
        rv_list.grid(3).adapter(mAdapter)
    }

    override fun initData() {
        // Only form type 1005 turns the scan-code flag on; any other value, including the default
        // 0, asks for the ordinary list.
        mPresenter.getBookList(appId, appType, formType == 1005)
    }

    override fun showBookList(list: MutableList<ItemBookBean>, isScanCode: Boolean) {
        mAdapter.setList(list)
    }
}
