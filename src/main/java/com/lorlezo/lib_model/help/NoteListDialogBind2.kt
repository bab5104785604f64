/*
 * Fills a note-list dialog for one question and handles what its rows can do. onBind picks the
 * note source from tabKey and sheetTypeId, loads the first page at once and each later page on
 * load-more, with one page counter shared by both paths. Every request goes into one
 * CompositeDisposable, which is disposed when the dialog is dismissed. Row buttons open the album,
 * toggle a like that is rolled back if the request fails, or open a menu to edit, delete or share.
 * Editing and the write-note row close the dialog before writeNote opens the editor.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterDialogNoteList
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Binds the note list into a CustomDialog; result is called only from writeNote, with the editor's
 * result type and true.
 */
internal class NoteListDialogBind2(
        private val context: Context,
        private val tabKey: String,
        private val sheetId: String,
        private val sheetTypeId: String,
        private val questionId: String,
        private val appId: String,
        private val appType: String,
        private val noteType:String,
        private val albumSelected: (((String) -> Unit) -> Unit)?,
        private val isMy:String,
        private val keyWord:String,
        private val result: ((Int, Boolean) -> Unit)?) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val disposable = CompositeDisposable()
        var observable: Observable<NoteListBean>? = null
        val model = AllModelSingleton.tiKuLineModel
        // Next page to request: it starts at 1 and goes up by one only after a page arrives, so a
        // failed load leaves it on the same page.
        var page = 1
        val pageSize:Int = 20
        val mAdapter = AdapterDialogNoteList(context)
        val tvClose = v.findViewById<TextView>(R.id.tv_close)
        val tvTopBg = v.findViewById<TextView>(R.id.tv_top_bg)

        val xllWriteNote = v.findViewById<XUILinearLayout>(R.id.xll_write_note)
        val rv = v.findViewById<RecyclerView>(R.id.rv_note)
        val refreshLayout = v.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val llWrap = v.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)
        // Gives the wrapper layout a callback that closes this dialog.
        llWrap.dismissLis = ({ dialog.doDismiss() })

        // Pull-to-refresh is off and only load-more is on, so the list only grows by appending
        // pages.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        rv.linear().adapter(mAdapter)
        // Sheet-like tabs use the sheet note list keyed by sheetId and sheetTypeId. Other tabs use
        // tiKuEnModel when sheetTypeId is "100", and otherwise the per-question list with the user
        // id for this appId. The load-more listener repeats this same choice with the current
        // page.
        when (tabKey) {
            "sheet", "sheet_muster", "man_machine" -> {
                observable = model.getSheetQuestionNoteList(sheetId, sheetTypeId, questionId, appId, appType, page, pageSize)
            }
            else -> {
                if(sheetTypeId == "100"){
                    observable = AllModelSingleton.tiKuEnModel.getEnNoteList(sheetId, "", "",questionId, appId, appType, page, pageSize,)
                }else{
                    observable = model.getNoteListByQuestionID(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, questionId,noteType, page, pageSize)
                }
            }
        }
        // Every branch above assigns observable, so the !! holds. The request runs on io and is
        // delivered on the main thread, so the adapter and the refresh layout are touched only
        // there.
        disposable.add(observable!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    page++
                    val list = it.list
                    if (PageUtils.isFirstPage(page)) {
                    } else {
                        if (list.size != 0) {
                            refreshLayout.finishLoadMore(true)
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                    it.list = list
                    // Appends the page to the rows already shown.
                    mAdapter.addItem(list)

                }, {
                    // A failed first load turns load-more off, so no further page is requested
                    // from this dialog.
                    refreshLayout.setEnableLoadMore(false)
                }))
        // Builds a new request for the current page each time. For example, after page 1 loads
        // page is 2, so the first load-more asks for page 2 and the next one for page 3.
        refreshLayout.setOnLoadMoreListener {
            when (tabKey) {
                "sheet", "sheet_muster", "man_machine" -> {
                    observable = model.getSheetQuestionNoteList(sheetId, sheetTypeId, questionId, appId, appType, page, pageSize)
                }
                else -> {
                    if(sheetTypeId == "100"){
                        observable = AllModelSingleton.tiKuEnModel.getEnNoteList(sheetId, "", "",questionId, appId, appType, page, pageSize,)
                    }else{
                        observable = model.getNoteListByQuestionID(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, questionId,noteType, page, pageSize)
                    }
                }
            }
            disposable.add(observable!!.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        page++
                        val list = it.list
                        if (PageUtils.isFirstPage(page)) {
                            refreshLayout.finishLoadMore(true)
                        } else {
                            // An empty page ends paging with the no-more-data state; a non-empty
                            // page only finishes the load-more spinner.
                            if (list.size != 0) {
                                refreshLayout.finishLoadMore(true)
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData()
                            }
                        }
                        mAdapter.addItem(list)
                    }, {
                        // A failed later page also turns load-more off, and page stays where it
                        // was.
                        refreshLayout.setEnableLoadMore(false)
                    }))
        }
        tvTopBg.clickWithTrigger {
            dialog.doDismiss()
        }
        tvClose.clickWithTrigger {
            dialog.doDismiss()
        }
        // Closes the list before writeNote opens the editor dialog.
        xllWriteNote.clickWithTrigger {
            dialog.doDismiss()
            writeNote()
        }
        // Disposing here cancels pending loads, likes and deletes, so none of their callbacks run
        // after the dialog is gone.
        dialog.setOnDismissListener {
            disposable.dispose()
        }
        mAdapter.setOnItemChildClickListener({ _, view, position ->
            val item = mAdapter.getItem(position)
            val userId = UserUtils.getUserIDByAppId(appId)
            when(view.id){
                R.id.tv_album->{
                    item?.jumpProfessionalAndAlbum(context,appId,appType){}
                }
                R.id.tv_like->{
                    item?.let {
                        // The like shows at once, before the server answers. For example, an
                        // unliked note with 5 likes becomes liked with 6.
                        it.is_like_boolean = !it.is_like_boolean
                        it.like_num += if (it.is_like_boolean) 1 else -1
                        mAdapter.setData(position,item)
                        // Success needs no change. On error the toggle is undone the same way, so
                        // the example goes back to unliked with 5, and the row is redrawn.
                        disposable.add(model.likeNoteList(UserUtils.getUserIDByAppId(appId),item.note_id.toString(),item.is_like_boolean.toString(),appId,appType,
                                success = {
                                }, error = {
                            item.is_like_boolean = !item.is_like_boolean
                            item.like_num += if (item.is_like_boolean) 1 else -1
                            item?.let {
                                mAdapter.setData(position,item)
                            }
                        }))
                    }
                }
                R.id.tv_edit -> {
                    dialog.doDismiss()
                    writeNote()
                }
                R.id.tv_more -> {
                    item?.run {
                        // Tells the popup whether the note is the current user's, by comparing the
                        // note's user_id with the user id for this appId.
                        val popup = QuestionNotePopupView(context, user_id == userId)
                        popup.onAttach().onEditNoteClick({
                            dialog.doDismiss()
                            writeNote()
                        }).onDeleteClick {
                            // Deletes the note on the server; the row is removed only after the
                            // reply arrives.
                            disposable.add(model.deleteNote(note_id.toString(), appId, appType)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // An errcode of "0" counts as success; any other value
                                        // shows errmsg and keeps the note in the list.
                                        if (it.errcode == "0") {
                                            // The row is looked up again by identity, because the
                                            // position from the click may be stale once other rows
                                            // have been removed. If the note is already gone,
                                            // index is -1 and nothing is removed.
                                            val index = (0 until mAdapter.itemCount).indexOfFirst { i -> mAdapter.getItem(i) === this }
                                            if (index >= 0) {
                                                mAdapter.remove(index)
                                            }
                                        } else {
                                            EasyToast.showShort(it.errmsg)
                                        }
                                    }, {}))

                        }
                        // A menu anchored to the tapped view; position 0 calls onShareClick(1) and
                        // position 1 calls onShareClick(3).
                        XPopup.Builder(context).watchView(view).asAttachList(arrayOf("分享"), intArrayOf(R.mipmap.personal_share)) { position, _ ->
                            when (position) {
                                0 -> {
                                    popup.onShareClick(1)
                                }
                                1 -> {
                                    popup.onShareClick(3)
                                }
                            }
                        }.show()
                    }
                }
            }
        })
    }

    /**
     * Opens the write-note dialog for this question; result hears of the saved note.
     */
    private fun writeNote() {
        // Passes this dialog's question and sheet keys on to the editor; only the editor's type
        // goes on to result, together with true, and its other two arguments are dropped.
        NoteDialogHelper.showAddNewNoteDialog(context, tabKey, appId = appId, appType = appType, questionId = questionId,
            noteType = noteType, sheetId = sheetId, sheetTypeId = sheetTypeId, albumSelected = albumSelected,
            result = { type, _, _ -> result?.invoke(type, true) })
    }
}
