/*
 * Binds the note list dialog for one question by handing shared state to separate handler objects:
 * the adapter, one CompositeDisposable and a page counter kept in an IntRef. Because the counter
 * is held by reference, the load-more listener and the page consumers all see the same value. Row
 * clicks, load-more, closing and writing a note each get their own handler, built from one
 * NoteListDialogArgs. The first page is requested last, after every listener is in place.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterDialogNoteList
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * Binds the note list dialog of one question from its parts: first page, load-more, edit/delete
 * per row, write-note, close and dispose on dismiss.
 */
internal class NoteListDialogOnBindView(
        private val context: Context,
        private val tabKey: String,
        private val sheetId: String,
        private val sheetTypeId: String,
        private val questionId: String,
        private val appId: String,
        private val appType: String,
        private val noteType: String,
        private val albumSelected: (((String) -> Unit) -> Unit)?,
        private val isMy: String,
        private val keyWord: String,
        private val result: ((Int, Boolean) -> Unit)?) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val args = NoteListDialogArgs(context, tabKey, appId, appType, questionId, noteType, sheetId, sheetTypeId, isMy, keyWord, result, albumSelected)
        val compositeDisposable = CompositeDisposable()
        val mModel = AllModelSingleton.tiKuLineModel
        // The counter starts at page 1 and is passed by reference to the load-more listener and to
        // both first-page consumers.
        val currentPage = Ref.IntRef().apply { element = 1 }
        val pageSize = 20
        val noteAdapter = AdapterDialogNoteList(context)
        noteAdapter.setTabKey(tabKey)
        val refreshLayout = v.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        v.findViewById<NoteScrollLinearLayout>(R.id.ll_layout).setDismissLis(DismissNoteListAction(dialog))
        // Only load-more is enabled, so the list grows by appending pages and is never reloaded
        // from the top.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        v.findViewById<RecyclerView>(R.id.rv_note).linear().adapter(noteAdapter)
        noteAdapter.setOnItemChildClickListener(NoteListItemChildClickListener(args, dialog, noteAdapter, mModel, compositeDisposable))
        // The load-more listener gets an empty ObjectRef for its own next request, plus the shared
        // counter, page size, disposable, adapter and refresh layout.
        refreshLayout.setOnLoadMoreListener(NoteListLoadMoreListener(args, Ref.ObjectRef(), mModel, currentPage, pageSize,
                compositeDisposable, noteAdapter, refreshLayout))
        v.findViewById<TextView>(R.id.tv_top_bg).clickWithTrigger(block = NoteListCloseAction(dialog))
        v.findViewById<TextView>(R.id.tv_close).clickWithTrigger(block = NoteListCancelAction(dialog))
        v.findViewById<XUILinearLayout>(R.id.xll_write_note).clickWithTrigger(block = NoteListAddNoteClick(args, dialog))
        // Dismissing the dialog hands the CompositeDisposable that holds the first-page, load-more
        // and row requests to NoteListDismissCallback.
        dialog.setOnDismissListener(NoteListDismissCallback(compositeDisposable))
        // first page, chosen by tab the same way as NoteListLoadMoreListener
        val first: Observable<ArrayList<NoteListBean>> = when (tabKey) {
            "sheet", "sheet_muster", "man_machine" -> mModel.getSheetQuestionNoteList(sheetId, sheetTypeId, questionId, appId, appType, currentPage.element, pageSize)
            else -> if (sheetTypeId == "100") {
                // The English source's result is mapped so that a null page becomes an empty list
                // before it reaches the consumers.
                AllModelSingleton.tiKuEnModel.getEnNoteList(sheetId, "", "", questionId, appId, appType, currentPage.element, pageSize).map { it ?: arrayListOf() }
            } else {
                mModel.getNoteListByQuestionID(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, questionId, noteType, currentPage.element, pageSize)
            }
        }
        // The success and error consumers receive the same disposable, counter, adapter, page size
        // and refresh layout, so either one can update the paging state.
        compositeDisposable.add(first.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoteListPageConsumer<Any>(compositeDisposable, currentPage, noteAdapter, pageSize, refreshLayout),
                        NoteListErrorConsumer<Any>(compositeDisposable, currentPage, noteAdapter, pageSize, refreshLayout)))
    }
}
