/*
 * Routes taps on a note row's edit and delete controls, reading the note from the adapter at the
 * tapped position. Edit closes the list dialog and opens the add-note dialog prefilled with that
 * note. NoteEditResultCallback receives the editor's result, and NoteEditRefreshAction runs when
 * the editor is dismissed. Delete asks for confirmation and hands the answer to
 * NoteDeleteConfirmAction. Those helpers reach back into this object's args, dialog, adapter,
 * model and disposable container, so these properties are not private.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterDialogNoteList
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemChildClickListener
import io.reactivex.disposables.CompositeDisposable

/**
 * OnItemChildClickListener for the note list dialog (note items).
 * Handles R.id.tv_edit and R.id.tv_delete click events on each note item.
 */
class NoteListItemChildClickListener(
    val outer: NoteListDialogArgs,
    val dialog: CustomDialog,
    val noteAdapter: AdapterDialogNoteList,
    val mModel: TiKuLineModel,
    val compositeDisposable: CompositeDisposable
) : OnItemChildClickListener {

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The cast assumes every row in this adapter is a NoteListBean.
        val bean = adapter.data[position] as NoteListBean
        when (view.id) {
            R.id.tv_edit -> {
                // The list dialog is dismissed before the editor opens; NoteEditRefreshAction
                // reopens it afterwards only if notes remain.
                dialog.doDismiss()
                // Null bean ids and the image URL are passed as empty strings.
                NoteDialogHelper.showAddNewNoteDialog(
                    context = outer.context,
                    tabKey = outer.tabKey,
                    etContent = bean.content,
                    commentContent = bean.comment_content,
                    appId = outer.appId,
                    appType = outer.appType,
                    questionId = outer.questionId,
                    noteType = outer.noteType,
                    sheetId = outer.sheetId,
                    sheetTypeId = outer.sheetTypeId,
                    noteId = bean.id ?: "",
                    commentId = bean.comment_id ?: "",
                    commentImg = bean.note_img_url ?: "",
                    result = NoteEditResultCallback(this, bean),
                    albumSelected = outer.albumSelected,
                    dismissListener = NoteEditRefreshAction(this)
                )
            }
            R.id.tv_delete -> {
                // Nothing is deleted here; the request is sent only if the user confirms in this
                // dialog.
                DialogHelper.showDialog(
                    context = outer.context,
                    content = "确定要删除该条笔记吗？",
                    confirm = "删除",
                    listener = NoteDeleteConfirmAction(this, bean)
                )
            }
        }
    }
}
