/*
 * Shows notes through NoteListAdapter, which calls back into this fragment as its
 * QuestionDetailListener to load a note's question, open it, edit or delete; most of these calls
 * go straight to NoteListPresenter. The presenter drives refresh and paging and pushes results
 * back through the view methods. Editing opens a note dialog whose image pick goes through the
 * photo selector and returns in onActivityResult by a stored callback.
 */
package com.lorlezo.module_tiku_online.fragment

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.NoteListAdapter
import com.lorlezo.module_tiku_online.contract.NoteListContract
import com.lorlezo.module_tiku_online.presenter.NoteListPresenter
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_note_list.*
import org.greenrobot.eventbus.EventBus

/**
 * Notes of one chapter (or of the whole bank by time): search, expand a note's question, open it,
 * edit or delete the note.
 */
class NoteListFragment : BasePresenterFragment<String, NoteListContract.View, NoteListContract.Presenter>(), NoteListContract.View,
        NoteListAdapter.QuestionDetailListener {

    private val mPresenter = NoteListPresenter()
    private val mAdapter by lazy { NoteListAdapter(true) }
    /**
     * Holds the dialog's image callback from the moment the photo picker opens until
     * onActivityResult, and is cleared after one successful delivery.
     */
    private var noteImgResult: ((String) -> Unit)? = null

    override fun getPresenter(): IPresenter<NoteListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_note_list

    override fun initView() {
        mAdapter.setQuestionDetailListener(this)
        rv_note.linear().adapter(mAdapter)
        mAdapter.setEmptyView(showNullDataView("您还没有写过笔记哦~"))
        refreshLayout.setOnRefreshListener { mPresenter.refresh() }
        refreshLayout.setOnLoadMoreListener { mPresenter.loadMore() }
        tv_search.clickWithTrigger {
            // Sets the adapter's keyword before refreshing, so the new rows are shown against the
            // current search text.
            mAdapter.setKeyWord(getKeyWords())
            mPresenter.refresh()
        }
    }

    override fun initData() {
        // Tab key and type are taken from the presenter, so they must be set there by the time
        // initData runs.
        mAdapter.setTabKey(mPresenter.tabKey)
        mAdapter.setTabType(mPresenter.tabType)
    }

    override fun showNoteData(mList: ArrayList<NoteListBean>) {
        mAdapter.setList(mList)
    }

    override fun finishLoadMoreWithNoData() {
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    override fun refreshAdapter(position: Int) {
        mAdapter.notifyItemChanged(position)
    }

    override fun setSearchVisibility(visible: Boolean) {
        if (visible) ll_search.visible() else ll_search.gone()
    }

    override fun setRightTitle() {
        (mActivity as? BaseFragmentActivity)?.setDefaultRightText("按章节", R.color.color_3982f7) { finishActivity() }
    }

    override fun getKeyWords(): String = et_search.text.toString().trim()

    override fun loadMoreSuccess() {
        refreshLayout.finishLoadMore()
    }

    override fun refreshSuccess() {
        refreshLayout.finishRefresh()
    }

    override fun deleteNoteSuccess(bean: NoteListBean) {
        // Finds the row by indexOf on the adapter data, so the same bean, by equals, must still be
        // in the list.
        mAdapter.remove(mAdapter.data.indexOf(bean))
    }

    override fun getQuestionDetail(type: String, questionId: String, position: Int, tabKey: String, item: NoteListBean) {
        mPresenter.getQuestionDetail(type, questionId, position, tabKey, item)
    }

    override fun goToQuestionDetail(position: Int, tabKey: String) {
        mPresenter.goToQuestionDetail(position, tabKey)
    }

    override fun onEditClick(position: Int, item: NoteListBean) {
        // An empty tab_key on the note falls back to the presenter's tab key, and null ids and
        // image url become empty strings; albumSelected stores the dialog's callback and opens the
        // picker for one image.
        NoteDialogHelper.showAddNewNoteDialog(mActivity, item.tab_key.ifEmpty { mPresenter.tabKey }, item.content, item.comment_content,
                mPresenter.appID, mPresenter.appType, item.question_id ?: "", mPresenter.noteType, mPresenter.chapterID, mPresenter.sheetTypeId,
                item.id ?: "", item.comment_id ?: "", item.note_img_url ?: "", result = { type, content, img ->
            when (type) {
                // Result type 3 removes the note from the list and 2 updates its text and image in
                // place; after any type, "update_note_list" is posted on EventBus.
                3 -> deleteNoteSuccess(item)
                2 -> {
                    item.content = content
                    item.note_img_url = img
                    mAdapter.notifyItemChanged(position)
                }
            }
            EventBus.getDefault().post("update_note_list")
        }, albumSelected = {
            noteImgResult = it
            ImageShowUtils.selectPhotos(mActivity, this, 1, false)
        })
    }

    override fun onDeleteClick(item: NoteListBean) {
        // The note is deleted only when the dialog reports true.
        DialogHelper.showDialog(mActivity, "确定要删除该条笔记吗？", confirm = "删除", listener = {
            if (it) mPresenter.onDeleteNote(item)
        })
    }

    override fun setBottonVisibility(visible: Boolean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1202 with RESULT_OK is handled here.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val paths = Matisse.obtainPathResult(data)
            // Only the first selected path is delivered, and the callback is dropped afterwards so
            // a later result cannot reach an old dialog.
            if (paths.isNotEmpty()) {
                noteImgResult?.invoke(paths[0])
                noteImgResult = null
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }
}
