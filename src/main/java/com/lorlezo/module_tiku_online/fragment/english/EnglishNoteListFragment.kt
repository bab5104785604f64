/*
 * Shows a paged, pull-to-refresh list of notes that the user can edit, delete, trace to their
 * source question or view as enlarged images. The presenter loads pages and calls back
 * showNoteList or showMoreNoteList, which replace or append the adapter data and close the
 * matching refresh or load-more state. A delete is confirmed in a dialog and recorded in
 * pendingDeletes, but the row is removed only when the presenter reports success. Picking an image
 * for the note dialog happens in two steps: the dialog's callback is stored, the picker is opened,
 * and onActivityResult hands the first chosen path back to that callback.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.EnglishNoteListAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishNoteListContract
import com.lorlezo.module_tiku_online.presenter.EnglishNoteListPresenter
import com.zhihu.matisse.Matisse

import kotlinx.android.synthetic.main.fragment_english_note_list.*

import org.greenrobot.eventbus.EventBus

class EnglishNoteListFragment : BasePresenterFragment<String, EnglishNoteListContract.View,
        EnglishNoteListContract.Presenter>(), EnglishNoteListContract.View {
    /**
     * Holds the note dialog's image callback while the picker is open; onActivityResult clears it
     * after one successful use, so a later result cannot reach an old dialog.
     */
    private var noteImgResult: ((str: String) -> Unit)? = null
    val mPresenter: EnglishNoteListPresenter = EnglishNoteListPresenter()
    private val chapterAdapterDelegate = lazy { EnglishNoteListAdapter() }
    private val chapterAdapter by chapterAdapterDelegate
    /**
     * Keyed by the adapter position at the moment the delete was confirmed; the bean is kept so
     * the row can be found again even if earlier rows were removed before the presenter answered.
     */
    private val pendingDeletes = HashMap<Int, NoteListBean>()

    override fun initLayoutId(): Int = R.layout.fragment_english_note_list

    override fun getPresenter(): IPresenter<EnglishNoteListContract.View> = mPresenter

    override fun initView() {
        rl_e_n_l_bar.topNewMarginStatusBarHeight()
        iv_e_n_l_back.clickWithTrigger { finishActivity() }
        chapterAdapter.apply {
            setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.data[position] as NoteListBean
                when (view.id) {
                    R.id.tv_n_edit -> {
                        NoteDialogHelper.showAddNewNoteDialog(mActivity, "", bean.content,
                                bean.comment_content, mPresenter.appId, mPresenter.appType, "", "",  mPresenter.sheetId,
                                "100", bean.id ?: "", "", bean.getNote_img_url() ?: "", "", "", false, {type, content, img ->
                            if (type == 3) {
                                // Dialog result type 3 removes the row at the position captured at
                                // click time and broadcasts "EN_NOTE_CHANGE" on the default
                                // EventBus; type 2 updates the bean in place; any other type is
                                // ignored.
                                adapter.removeAt(position)
                                EventBus.getDefault().post("EN_NOTE_CHANGE")
                            } else if (type == 2) {
                                bean.content = content
                                bean.setNote_img_url(img)
                                adapter.notifyItemChanged(position)
                            }
                        }, {
                            // Saves the dialog's callback before requesting a single photo,
                            // because the chosen path only arrives later through onActivityResult.
                            noteImgResult = it
                            ImageShowUtils.selectPhotos(mActivity, this@EnglishNoteListFragment, 1, false)
                        })
                    }
                    R.id.ll_n_source -> {
                        mPresenter.getQuestionById(bean)
                    }
                    R.id.tv_n_delete -> {
                        DialogHelper.showDialog(mActivity, "确定要删除该条笔记吗？", null, "删除") {
                            if (it) {
                                // Recorded before the presenter call so deleteNoteSuccess can
                                // resolve the bean from the position it is given.
                                pendingDeletes[position] = bean
                                mPresenter.deleteNote(bean, position)
                            }
                        }
                    }
                    R.id.iv_n_photo -> {
                        ImageShowUtils.showDotImgView((mActivity as Activity), ConvertImgUtils
                                .toImgList(view, bean.getNote_img_url() ?: ""), 0)
                    }
                }
            }
        }
        rv_e_n_l.linear().adapter(chapterAdapter)
        chapterAdapter.setEmptyView(showNullDataView(R.drawable.ic_en_empty_2))
        chapterAdapter.headerWithEmptyEnable = true
        srl_e_n_l.setOnRefreshListener {
            mPresenter.getNoteList()
        }
        srl_e_n_l.setOnLoadMoreListener {
            mPresenter.loadMoreNote()
        }
        changeNightLight()
        // Starts with an empty list, so the empty view set above can show until the first page
        // arrives.
        chapterAdapter.setNewInstance(arrayListOf())
    }

    override fun initData() {
        tv_e_g_title.text = mPresenter.title
        tv_e_n_l_child_title.text = "共 ${mPresenter.childTitle} 条"
        mPresenter.getNoteList()
    }

    override fun showNoteList(list: MutableList<NoteListBean>, haveMore: Boolean) {
        // Replaces all rows; load-more is marked finished with no more data only when haveMore is
        // false, otherwise its state is left unchanged.
        chapterAdapter.setNewInstance(list)
        srl_e_n_l.finishRefresh()
        if (!haveMore) {
            srl_e_n_l.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showMoreNoteList(list: List<NoteListBean>, haveMore: Boolean) {
        // Appends after the current rows and always ends the load-more state, in one of two ways
        // depending on haveMore.
        chapterAdapter.addData(list)
        if (!haveMore) {
            srl_e_n_l.finishLoadMoreWithNoMoreData()
        } else {
            srl_e_n_l.finishLoadMore()
        }
    }

    /**
     * Removes the note that was at the position captured when the delete was confirmed.
     */
    override fun deleteNoteSuccess(position: Int) {
        // A position with no pending entry returns silently, for example when success is reported
        // twice for the same position.
        val bean = pendingDeletes.remove(position) ?: return
        val index = chapterAdapter.data.indexOf(bean)
        // indexOf returns -1 when the bean is already gone, for example after the edit dialog
        // removed it with type 3, so no row is removed by mistake.
        if (index >= 0) {
            chapterAdapter.removeAt(index)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applies the status-bar top margin again, since the bar height can change with the new
        // configuration.
        rl_e_n_l_bar.topNewMarginStatusBarHeight()
    }

    /**
     * on receive event
     */
    override fun receiveEvent(selectTagEvent: String) {
        // Only "night_mode_change" is handled; every other event string is ignored.
        if (selectTagEvent == "night_mode_change") {
            changeNightLight()
        }
    }

    private fun changeNightLight() {

    }


    /**
     * show empty view while there's no data
     * @param iconResId Int
     * @return View
     */
    override fun showNullDataView(iconResId: Int): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_new_word, null)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.text = "您还没有写过笔记哦~"
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1202 with RESULT_OK is handled; a cancelled pick leaves noteImgResult
        // set.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val mSelectedPath = Matisse.obtainPathResult(data)
            // An empty selection shows a failure toast and keeps the callback; otherwise only the
            // first path is passed on.
            if (mSelectedPath.isNotEmpty()) {
                noteImgResult?.invoke(mSelectedPath[0])
                noteImgResult = null
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }
}
