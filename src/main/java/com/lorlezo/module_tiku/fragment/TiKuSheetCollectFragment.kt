/*
 * Lists a sheet's chapters that hold collected questions as an expandable tree, with every item
 * treated as unlocked. A tapped chapter's title, id and parent id go to the presenter to open its
 * answer card. The presenter fills the list through showChapterList, and an empty list shows the
 * logo empty view.
 */
package com.lorlezo.module_tiku.fragment

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.tree.TikuSheetExpandCompatListAdapter
import com.lorlezo.module_tiku.contract.TiKuSheetCollectContract
import com.lorlezo.module_tiku.presenter.TiKuSheetCollectPresenter

/**
 * 分章节套卷的收藏章节列表；不分章节时 presenter 直接打开答题卡并关闭本页
 */
class TiKuSheetCollectFragment : BasePresenterFragment<String, TiKuSheetCollectContract.View, TiKuSheetCollectContract.Presenter>(), TiKuSheetCollectContract.View {

    private val mPresenter = TiKuSheetCollectPresenter()
    /**
     * Lazy, so the adapter is created at its first use in initView, after the view exists.
     */
    private val mAdapter by lazy { TikuSheetExpandCompatListAdapter(mutableListOf()) }

    override fun getPresenter(): TiKuSheetCollectPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_sheet_detail_item

    override fun initView() {
        // Set to "1" so the adapter treats every chapter as unlocked; the unlock callback below is
        // then left empty.
        mAdapter.setUnlock("1")
        mAdapter.setListener(object : OnUnlockItemClickListener {
            override fun onUnlock(position: Int, item: UnlockBean) {}

            // Items are cast to SheetChapter, so the adapter must only be given chapters; the
            // chapter's parent_id is passed as chapter_parent_id.
            override fun onItemClick(position: Int, item: Any?) {
                (item as SheetChapter).let { mPresenter.goToAnswerCardThree(it.title, it.chapter_id, it.parent_id) }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_list).linear().adapter = mAdapter
        // Set after the adapter is attached. It shows whenever showChapterList delivers an empty
        // list.
        mAdapter.emptyView = showLogoNullDataView("暂无数据")
    }

    override fun showChapterList(list: MutableList<SheetChapter>) {
        mAdapter.setList(list)
    }
}
